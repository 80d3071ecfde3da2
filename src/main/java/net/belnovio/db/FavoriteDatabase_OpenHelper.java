package net.belnovio.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.HandlerThread;

import com.jeppeman.highlite.HighLiteOpenHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FavoriteDatabase_OpenHelper extends SQLiteOpenHelper implements HighLiteOpenHelper {

  private static FavoriteDatabase_OpenHelper sInstance;
  private static final String DATABASE_NAME = "favoriteDatabase";
  private static final int DATABASE_VERSION = 1;
  private static final int COL_NAME_INDEX = 1;

  private FavoriteDatabase_OpenHelper(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  /**
   * The application context is used so the long-lived instance does not keep an Activity alive,
   * and synchronized stops two threads from each creating a helper.
   */
  public static synchronized FavoriteDatabase_OpenHelper getInstance(Context context) {
    if (sInstance == null) {
      sInstance = new FavoriteDatabase_OpenHelper(context.getApplicationContext());
    }
    return sInstance;
  }

  @Override
  public void onOpen(SQLiteDatabase db) {
    super.onOpen(db);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // Because of IF NOT EXISTS, the onCreate call in the upgrade path does nothing when the table
    // is already there.
    db.execSQL("\n"
            + "    CREATE TABLE IF NOT EXISTS favorites (\n"
            + "      `id` INTEGER PRIMARY KEY AUTOINCREMENT,\n"
            + "      `urlFileName` TEXT,\n"
            + "      `fileName` TEXT,\n"
            + "      `categoryName` TEXT\n"
            + "    );");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // The version numbers are ignored, so every upgrade runs the same comparison against the
    // wanted columns.
    onUpgradeFavoriteWallpaper(db);
  }

  @Override
  public void deleteDatabase(Context context) {
    // The old helper's connection is closed first. Clearing the instance makes the next
    // getInstance build a fresh helper for the recreated file.
    if (sInstance != null) {
      sInstance.close();
    }
    context.deleteDatabase(DATABASE_NAME);
    sInstance = null;
  }

  // ---- Worker Handler
  static final Handler sHandler;

  public static Handler getWorker() {
    return sHandler;
  }

  static {
    HandlerThread handlerThread = new HandlerThread("highlite-worker");
    handlerThread.start();
    // Runnables posted to this Handler run one at a time on the worker thread, off the main
    // thread.
    sHandler = new Handler(handlerThread.getLooper());
  }

  // region private upgrade methods
  private void onUpgradeFavoriteWallpaper(SQLiteDatabase db) {
    String currentTable = "";

    // Read the current CREATE statement of the table, if it exists
    Cursor tableExists = db.rawQuery("SELECT `sql` FROM sqlite_master WHERE `type` = ? AND `name` = ?;", new String[] {"table", "favorites"});
    boolean tableExistsBool = false;
    if (tableExists.moveToFirst()) {
      tableExistsBool = true;
      do {
        currentTable += tableExists.getString(0);
      } while (tableExists.moveToNext());
    }
    tableExists.close();

    if (tableExistsBool) {
      // The current table exists

      // Target column definitions and their constraints
      Map<String, String[]> desiredTable = new LinkedHashMap<>();
      desiredTable.put("id", new String[] {"`id` INTEGER PRIMARY KEY AUTOINCREMENT", ""});
      desiredTable.put("urlFileName", new String[] {"`urlFileName` TEXT", ""});
      desiredTable.put("fileName", new String[] {"`fileName` TEXT", ""});
      desiredTable.put("categoryName", new String[] {"`categoryName` TEXT", ""});

      // Fetch currently existing columns
      Cursor tableInfo = db.rawQuery("PRAGMA table_info(favorites)", null);
      List<String> oldColumns = new ArrayList<>();
      if (tableInfo.moveToFirst()) {
        do {
          oldColumns.add(tableInfo.getString(COL_NAME_INDEX));
        } while (tableInfo.moveToNext());
      }
      tableInfo.close();

      // Checking for FOREIGN KEYS
      String createString = currentTable.substring(0, currentTable.length() - 1) + ", ";
      StringBuilder common = new StringBuilder();

      // Text before the first "FOREIGN KEY" holds the column definitions, and the table-level
      // foreign key clauses are gathered into constraintString so they can be put back after any
      // appended columns.
      String[] stringList = createString.split("FOREIGN KEY");
      createString = stringList[0];
      String constraintString = "";
      for (int i = 1; i < stringList.length; i++) {
        constraintString += "FOREIGN KEY" + stringList[i];
      }
      List<String> uniqueIndexes = new ArrayList<>();

      boolean needsToBeChanged = false;
      for (Map.Entry<String, String[]> entry : desiredTable.entrySet()) {
        common.append("`" + entry.getKey() + "`, ");
        if (oldColumns.contains(entry.getKey())) {
          // Swaps an existing definition, from the optional backtick and name up to the next
          // comma, for the wanted one. For example, "`fileName` TEXT" is replaced by the same
          // text.
          createString = createString.replaceAll("`?" + entry.getKey() + "`?\\s[^,]+", entry.getValue()[0]);
          // The second array element is a constraint clause. Every entry here holds "", so this
          // branch and the one at 360 add nothing.
          if (entry.getValue()[1].length() > 0) {
            constraintString = constraintString.replaceAll("FOREIGN KEY\\(`?" + entry.getKey() + "`?\\)[^,]+", entry.getValue()[1].substring(0, entry.getValue()[1].length() - 2));
          }
          if (entry.getValue()[0].contains(" UNIQUE")) {
            // Takes the name between the first pair of backticks, so "`x` TEXT UNIQUE" gives "x",
            // to be rebuilt as an index later.
            uniqueIndexes.add(entry.getValue()[0].split("`")[1]);
          }
        } else {
          // UNIQUE is stripped because SQLite's ALTER TABLE ADD COLUMN cannot add a UNIQUE column.
          // Adding the column to favorites first lets the later SELECT name it.
          db.execSQL("ALTER TABLE `favorites` ADD COLUMN " + entry.getValue()[0].replace(" UNIQUE", ""));
          constraintString += entry.getValue()[1];
          createString += entry.getValue()[0] + ", ";
        }
        // This is set inside the loop without a condition, so with these four entries the table is
        // always rebuilt.
        needsToBeChanged = true;
      }

      // Keep columns that exist in the table but are no longer desired
      for (String o : oldColumns) {
        // Columns outside the map keep their old definitions in createString and are added to the
        // copy list, so their data is carried over.
        if (!desiredTable.containsKey(o)) {
          common.append("`" + o + "`, ");
        }
      }
      StringBuilder commonSql = common;
      if (common.length() > 0) {
        // Cuts the trailing ", ", so "`id`, `fileName`, " becomes "`id`, `fileName`".
        commonSql = new StringBuilder(common.substring(0, common.length() - 2));
      }

      createString += constraintString;
      // Removes the last ", " and closes the column list, giving a complete CREATE statement.
      createString = createString.substring(0, createString.length() - 2) + ");";

      // Rebuild the table through a backup copy
      if (needsToBeChanged && tableExistsBool) {
        db.execSQL("BEGIN TRANSACTION;");
        // Renaming the target lets the new layout be created next to the old table before the rows
        // are copied.
        db.execSQL(createString.replace("CREATE TABLE favorites", "CREATE TABLE favorites_backup"));
        db.execSQL(String.format("INSERT INTO favorites_backup SELECT %s FROM favorites;", commonSql));
        // The table is dropped and the backup renamed so that the rebuilt table keeps the name
        // favorites.
        db.execSQL("DROP TABLE favorites;");
        db.execSQL("ALTER TABLE favorites_backup RENAME TO favorites;");
        db.execSQL("COMMIT;");
      }

      // Re-adding indexes
      if (uniqueIndexes.size() > 0) {
        db.execSQL("BEGIN TRANSACTION;");
        for (String uniqueIndex : uniqueIndexes) {
          db.execSQL(String.format("CREATE UNIQUE INDEX `%s` ON favorites(`%s`);", uniqueIndex, uniqueIndex));
        }
        db.execSQL("COMMIT;");
      }
    } else {
      // The current table does not exist, so we create it
      onCreate(db);
    }
  }
  // endregion private methods
}
