/*
 * Stand-in for the HighLite ORM's SQLiteDAO (the library is not served by any registry): the
 * operations that a generated <Class>_DAO such as FavoriteWallpaper_DAO implements.
 */
package com.jeppeman.highlite;

import android.content.Context;

import java.util.List;
import java.util.Map;

public interface SQLiteDAO<T> {
    int save(Context context);

    int saveByQuery(Context context, Map<String, Object> values, String whereClause, String[] whereArgs);

    int delete(Context context);

    int deleteByQuery(Context context, String whereClause, String[] whereArgs);

    T getSingle(Context context, String where, String[] selectionArgs, boolean deep, boolean recursive, boolean useCache);

    T getSingle(Context context, String select, String[] selectionArgs, String groupBy, String having,
                String orderBy, boolean deep, boolean recursive, boolean useCache);

    T getSingle(Context context, Object id, boolean deep, boolean recursive);

    List<T> getList(Context context, String select, String[] selectionArgs, boolean deep, boolean recursive, boolean useCache);

    List<T> getList(Context context, String select, String[] selectionArgs, String groupBy, String having,
                    String orderBy, String limit, boolean deep, boolean recursive, boolean useCache);
}
