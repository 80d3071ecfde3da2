/*
 * Stand-in for the HighLite ORM's SQLiteOperator (the library is not served by any registry).
 * It finds the generated <Class>_DAO beside the table class and runs the app's operations through
 * it on the calling thread: getList() reads every row, save(T) and delete(T) write one.
 */
package com.jeppeman.highlite;

import android.content.Context;

import java.util.List;

public class SQLiteOperator<T> {

    /** One operation, run by executeBlocking on the calling thread. */
    public interface Operation<R> {
        R executeBlocking();
    }

    private final Context context;
    private final Class<T> cls;

    private SQLiteOperator(Context context, Class<T> cls) {
        this.context = context;
        this.cls = cls;
    }

    public static <T> SQLiteOperator<T> from(Context context, Class<T> cls) {
        return new SQLiteOperator<T>(context, cls);
    }

    @SuppressWarnings("unchecked")
    private SQLiteDAO<T> dao(T target) {
        try {
            return (SQLiteDAO<T>) Class.forName(cls.getName() + "_DAO").getConstructor(cls).newInstance(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No generated DAO for " + cls.getName(), e);
        }
    }

    public Operation<List<T>> getList() {
        return new Operation<List<T>>() {
            @Override
            public List<T> executeBlocking() {
                return dao(null).getList(context, null, null, null, null, null, null, false, false, false);
            }
        };
    }

    public Operation<Integer> save(final T target) {
        return new Operation<Integer>() {
            @Override
            public Integer executeBlocking() {
                return dao(target).save(context);
            }
        };
    }

    public Operation<Integer> delete(final T target) {
        return new Operation<Integer>() {
            @Override
            public Integer executeBlocking() {
                return dao(target).delete(context);
            }
        };
    }
}
