/*
 * Maps rows of the favorites table to FavoriteWallpaper objects and back, with each DAO instance
 * bound to one target object for save and delete. Reads run raw SQL on the helper's readable
 * database and turn each cursor row into an object through instantiateObject. Writes use the
 * writable database from the same helper singleton. A static cache keyed by id is shared by all
 * DAO instances: instantiateObject fills it, each entry is dropped 15 seconds after it is built,
 * and save and saveByQuery empty it before writing.
 */
package net.belnovio.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jeppeman.highlite.SQLiteDAO;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import net.belnovio.db.FavoriteDatabase_OpenHelper;

public final class FavoriteWallpaper_DAO implements SQLiteDAO<FavoriteWallpaper> {
  private final FavoriteWallpaper mTarget;

  /**
   * Shared by every DAO instance and thread, keyed by row id. delete and deleteByQuery leave it
   * untouched; only save, saveByQuery and the timed eviction remove entries.
   */
  private static final ConcurrentMap<Long, FavoriteWallpaper> INSTANCE_CACHE = new ConcurrentHashMap<Long, FavoriteWallpaper>();

  /**
   * Column name to field name. instantiateObject skips any cursor column not listed here, such as
   * extra columns from a join.
   */
  private static final Map<String, String> COLUMN_FIELD_MAP = new HashMap<String, String>();

  static {
    COLUMN_FIELD_MAP.put("id", "id");
    COLUMN_FIELD_MAP.put("urlFileName", "urlFileName");
    COLUMN_FIELD_MAP.put("fileName", "fileName");
    COLUMN_FIELD_MAP.put("categoryName", "categoryName");
  }

  public FavoriteWallpaper_DAO(FavoriteWallpaper target) {
    mTarget = target;
  }

  /**
   * The id column is left out, so an insert lets SQLite assign the row id and an update never
   * changes it.
   */
  private ContentValues getContentValuesFavoriteWallpaper() {
    final ContentValues cv = new ContentValues();
    cv.put("`urlFileName`", mTarget.urlFileName);
    cv.put("`fileName`", mTarget.fileName);
    cv.put("`categoryName`", mTarget.categoryName);
    return cv;
  }

  /**
   * Upsert by id: it counts rows with the target's id, inserts when there are none and otherwise
   * updates that row. After an insert the new row id is written back into the target, so a later
   * save or delete on the same object hits that row. Returns 1 for an insert, or the number of
   * rows the update changed; insertOrThrow throws an SQLException when the insert fails.
   */
  private int saveFavoriteWallpaper(final Context context) {
    final Cursor cursor = getReadableDatabase(context).rawQuery("SELECT COUNT(*) FROM favorites WHERE `id` = ?", new String[] {String.valueOf(mTarget.id)});
    // A COUNT(*) query yields one row, so this branch treats a missing row the same as a count of
    // zero.
    if (!cursor.moveToFirst()) {
      cursor.close();
      mTarget.id = getWritableDatabase(context).insertOrThrow("favorites", null, getContentValuesFavoriteWallpaper());
      return 1;
    }
    int row = cursor.getInt(0);
    cursor.close();
    if (row == 0) {
      mTarget.id = getWritableDatabase(context).insertOrThrow("favorites", null, getContentValuesFavoriteWallpaper());
      return 1;
    } else {
      return getWritableDatabase(context).update("favorites", getContentValuesFavoriteWallpaper(), "`id` = ?", new String[] {String.valueOf(mTarget.id)});
    }
  }

  private SQLiteDatabase getReadableDatabase(final Context context) {
    return FavoriteDatabase_OpenHelper.getInstance(context).getReadableDatabase();
  }

  private SQLiteDatabase getWritableDatabase(final Context context) {
    return FavoriteDatabase_OpenHelper.getInstance(context).getWritableDatabase();
  }

  /**
   * Builds one object from the cursor's current row, which must contain an id column. With
   * useCache set and the id already cached, the cached object is returned and no other column is
   * read. Otherwise the mapped columns are copied into a new object, which then replaces any
   * cached entry for that id. Example: a row with id 7 read twice with useCache true within 15
   * seconds, with no save in between, returns the same instance both times.
   */
  public FavoriteWallpaper instantiateObject(Cursor cursor, final Context context,
                                             boolean deep, boolean recursive,
                                             boolean useCache) {
    final long id = cursor.getLong(cursor.getColumnIndex("id"));
    if (useCache && INSTANCE_CACHE.containsKey(id)) {
      return INSTANCE_CACHE.get(id);
    }
    final FavoriteWallpaper ret = new FavoriteWallpaper();
    for (int i = 0; i < cursor.getColumnCount(); i++) {
      final String columnName = cursor.getColumnName(i);
      if (COLUMN_FIELD_MAP.containsKey(columnName)) {
        final String fieldName = COLUMN_FIELD_MAP.get(columnName);
        if (fieldName.equals("id")) {
          ret.id = cursor.getLong(i);
          // Evict the cached instance after 15 seconds
          FavoriteDatabase_OpenHelper.getWorker().postDelayed(new Runnable() {
            @Override
            public void run() {
              // Removes whatever is cached under this id at that moment, which may be a newer
              // instance built for the same row.
              INSTANCE_CACHE.remove(ret.id);
            }
          }, 15 * 1000);
        } else if (fieldName.equals("urlFileName")) {
          ret.urlFileName = cursor.getString(i);
        } else if (fieldName.equals("fileName")) {
          ret.fileName = cursor.getString(i);
        } else if (fieldName.equals("categoryName")) {
          ret.categoryName = cursor.getString(i);
        }
      }
    }
    // The object is cached only once its fields are set, so a reader on another thread never
    // sees it half filled.
    INSTANCE_CACHE.put(ret.id, ret);
    return ret;
  }

  @Override
  public int save(final Context context) {
    // Clearing first means no reader gets a cached object that still holds the values from before
    // the save. Returns 1 whatever the insert or update reported.
    INSTANCE_CACHE.clear();
    saveFavoriteWallpaper(context);
    return 1;
  }

  /**
   * Updates every row matching whereClause, using the map keys unchanged as column names. A Date
   * is stored as its millisecond time; boxed primitives, String and byte[] are stored directly;
   * any other object is stored as its Java-serialized bytes. Null values are skipped, so those
   * columns keep their current value instead of becoming NULL. Returns the number of rows updated.
   */
  @Override
  public int saveByQuery(final Context context, final Map<String, Object> values, final String whereClause, final String[] whereArgs) {
    INSTANCE_CACHE.clear();
    final ContentValues cv = new ContentValues();
    for (String key : values.keySet()) {
      final Object o = values.get(key);
      if (o == null) {
        continue;
      }
      if (o instanceof Date) {
        cv.put(key, ((Date) o).getTime());
      } else if (o instanceof Byte) {
        cv.put(key, (Byte) o);
      } else if (o instanceof Long) {
        cv.put(key, (Long) o);
      } else if (o instanceof Float) {
        cv.put(key, (Float) o);
      } else if (o instanceof Short) {
        cv.put(key, (Short) o);
      } else if (o instanceof byte[]) {
        cv.put(key, (byte[]) o);
      } else if (o instanceof Double) {
        cv.put(key, (Double) o);
      } else if (o instanceof String) {
        cv.put(key, (String) o);
      } else if (o instanceof Boolean) {
        cv.put(key, (Boolean) o);
      } else if (o instanceof Integer) {
        cv.put(key, (Integer) o);
      } else {
        try {
          final ByteArrayOutputStream bos = new ByteArrayOutputStream();
          final ObjectOutputStream oos = new ObjectOutputStream(bos);
          oos.writeObject(o);
          cv.put(key, bos.toByteArray());
        } catch (IOException e) {
          throw new RuntimeException(e);
        }
      }
    }
    return getWritableDatabase(context).update("favorites", cv, whereClause, whereArgs);
  }

  @Override
  public int delete(final Context context) {
    return getWritableDatabase(context).delete("favorites", "`id` = ?", new String[] {String.valueOf(mTarget.id)});
  }

  @Override
  public int deleteByQuery(final Context context, final String whereClause, final String[] whereArgs) {
    return getWritableDatabase(context).delete("favorites", whereClause, whereArgs);
  }

  /**
   * Here where is a complete SQL statement passed straight to rawQuery, not a WHERE clause. Only
   * the first result row is used, and an empty result gives null.
   */
  @Override
  public FavoriteWallpaper getSingle(final Context context, final String where, final String[] selectionArgs,
                                     boolean deep, boolean recursive,
                                     boolean useCache) {
    final Cursor cursor = getReadableDatabase(context).rawQuery(where, selectionArgs);
    if (!cursor.moveToFirst()) {
      cursor.close();
      return null;
    }
    final FavoriteWallpaper ret = instantiateObject(cursor, context, deep, recursive, useCache);
    cursor.close();
    return ret;
  }

  /**
   * Each clause is appended with its keyword only when non-null, and the query always ends with
   * LIMIT 1. Example: select "`id` = ?" with the rest null gives SELECT favorites.* FROM favorites
   * WHERE `id` = ? LIMIT 1, with ? bound from selectionArgs.
   */
  @Override
  public FavoriteWallpaper getSingle(final Context context,final String select, final String[] selectionArgs, final String groupBy, final String having,
                                     final String orderBy,
                                     final boolean deep, final boolean recursive,
                                     final boolean useCache) {
    final String finalQuery = "SELECT favorites.* FROM favorites " + (select != null ? " WHERE " + select : "") + (groupBy != null ? " GROUP BY " + groupBy : "") + (having != null ? " HAVING " + having : "") + (orderBy != null ? " ORDER BY " + orderBy : "") + " LIMIT 1 ";
    final Cursor cursor = getReadableDatabase(context).rawQuery(finalQuery, selectionArgs);
    if (!cursor.moveToFirst()) {
      cursor.close();
      return null;
    }
    final FavoriteWallpaper ret = instantiateObject(cursor, context, deep, recursive, useCache);
    cursor.close();
    return ret;
  }

  /**
   * The cache is bypassed so the row is read fresh, but the object built still goes into the
   * cache.
   */
  @Override
  public FavoriteWallpaper getSingle(final Context context, final Object id, final boolean deep, final boolean recursive) {
    return getSingle(context, "`id` = ?", new String[]{String.valueOf(id)}, null, null, null, deep, recursive, false);
  }

  /**
   * select is a full SQL statement. The method returns an empty list, never null, when no row
   * matches.
   */
  @Override
  public List<FavoriteWallpaper> getList(final Context context, final String select, String[] selectionArgs,
                                         final boolean deep, final boolean recursive,
                                         final boolean useCache) {
    final List<FavoriteWallpaper> ret = new ArrayList<FavoriteWallpaper>();
    final Cursor cursor = getReadableDatabase(context).rawQuery(select, selectionArgs);
    if (!cursor.moveToFirst()) {
      cursor.close();
      return ret;
    }
    do {
      ret.add(instantiateObject(cursor, context, deep, recursive, useCache));
    } while (cursor.moveToNext());
    cursor.close();
    return ret;
  }

  /**
   * Builds the query the same way as the clause-based getSingle, but LIMIT is added only when
   * limit is non-null and is inserted as raw text.
   */
  @Override
  public List<FavoriteWallpaper> getList(final Context context, String select, String[] selectionArgs, final String groupBy, final String having,
                                         final String orderBy,
                                         final String limit, final boolean deep,
                                         final boolean recursive, final boolean useCache) {
    final String finalQuery = "SELECT favorites.* FROM favorites " + (select != null ? " WHERE " + select : "") + (groupBy != null ? " GROUP BY " + groupBy : "") + (having != null ? " HAVING " + having : "") + (orderBy != null ? " ORDER BY " + orderBy : "") + (limit != null ? " LIMIT " + limit : "");
    final List<FavoriteWallpaper> ret = new ArrayList<FavoriteWallpaper>();
    final Cursor cursor = getReadableDatabase(context).rawQuery(finalQuery, selectionArgs);
    if (!cursor.moveToFirst()) {
      cursor.close();
      return ret;
    }
    do {
      ret.add(instantiateObject(cursor, context, deep, recursive, useCache));
    } while (cursor.moveToNext());
    cursor.close();
    return ret;
  }
}
