/*
 * Keeps one AppConfig as JSON in a single row of a local SQLite table and reads it back. The
 * constructor opens the database through the nested helper, which creates the table on first use
 * and recreates it on upgrade. Saving writes under the fixed id 0 and replaces any earlier row.
 * Fetching parses that row and falls back to a fresh AppConfig when nothing is stored or parsing
 * fails.
 */
package com.obsalio;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Persistence adapter. Saves the AppConfig into the SQLite
 * Database.
 *
 */
@Singleton
class SQLitePersistenceConfigAdapter implements PersistenceConfigAdapter {


  /**
   * insertWithOnConflict returns -1 when the row could not be written, so saveAppConfig compares
   * its result with this value.
   */
  private final long INVALID_ID = -1;
  private final SQLiteDatabase database;
  private final ExecutorService executorService;
  private final Gson gson;

  @Inject
  SQLitePersistenceConfigAdapter(Context context, Gson gson) {
    SQLiteHelper sqLiteHelper = new SQLiteHelper(context);
    // If opening for writing throws, the helper's override logs it and returns
    // getReadableDatabase() instead.
    database = sqLiteHelper.getWritableDatabase();
    executorService = Executors.newSingleThreadExecutor();
    this.gson = gson;
  }

  @Override
  public AppConfig fetchAppConfig() {

    // A null handle yields null here, unlike the empty-data case below, which yields a default
    // AppConfig.
    if (database == null) {
      return null;
    }

    Cursor cursor = database.query(SQLiteHelper.TABLE_CONFIGS, null,
        SQLiteHelper.COLUMN_ID + " = ?", new String[]{String.valueOf(0)},
        null, null, null);

    String data = null;

    if (cursor != null) {
      if (cursor.moveToFirst()) {
        // No column list is passed, so all columns come back in table order (_id, data,
        // class_name), and index 1 is the JSON.
        data = cursor.getString(1);
      }
      cursor.close();
    }

    AppConfig appConfig;

    if (TextUtils.isEmpty(data)) {
      appConfig = new AppConfig();
    } else {
      // Both exceptions and Errors from Gson are caught, so a corrupt row still gives a default
      // config rather than a crash.
      try {
        appConfig = gson.fromJson(data, AppConfig.class);
      } catch (Exception e) {
        appConfig = new AppConfig();
      } catch (Error e) {
        appConfig = new AppConfig();
        Obsalio.logger().d("GSON.fromJson() error occured!! Reason :: Android OS.");
      }
    }

    return appConfig;
  }

  @Override
  public boolean removeAppConfig() {
    try {
      // Returns true only when row 0 existed and was deleted; an empty table or a thrown exception
      // gives false.
      return database.delete(SQLiteHelper.TABLE_CONFIGS,
          SQLiteHelper.COLUMN_ID + " = ?",
          new String[]{String.valueOf(0)}) > 0;
    } catch (Exception e) {
      Obsalio.logger().d("Delete AppConfig failed.");
      return false;
    }
  }

  @Override
  public boolean saveAppConfig(final AppConfig appConfig) {

    ContentValues values = new ContentValues(3);

    values.put(SQLiteHelper.COLUMN_ID, 0);
    values.put(SQLiteHelper.COLUMN_DATA, gson.toJson(appConfig));
    values.put(SQLiteHelper.COLUMN_CLASS_NAME,
        appConfig.getClass().getName());

    // CONFLICT_REPLACE on the primary key keeps at most one row: saving twice overwrites row 0.
    final long id = database.insertWithOnConflict(SQLiteHelper.TABLE_CONFIGS,
        null, values, SQLiteDatabase.CONFLICT_REPLACE);

    return id != INVALID_ID;
  }

  private static class SQLiteHelper extends SQLiteOpenHelper {

    public static final String TABLE_CONFIGS = "configs";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_DATA = "data";
    public static final String COLUMN_CLASS_NAME = "class_name";

    private static final String DATABASE_NAME = "obsalio.cnfg.db";
    private static final int DATABASE_VERSION = 1;

    // Database creation sql statement
    private static final String DATABASE_CREATE = "create table "
        + TABLE_CONFIGS + " (" + COLUMN_ID + " integer primary key, " +
        COLUMN_DATA + " text not null, " +
        COLUMN_CLASS_NAME + " text not null);";

    public SQLiteHelper(Context context) {
      super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {

      try {
        return super.getWritableDatabase();
      } catch (Exception e) {
        Obsalio.logger().d("Open database failed.");
      }

      return super.getReadableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
      database.execSQL(DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

      // Dropping the table discards the stored config, so fetchAppConfig returns a default
      // AppConfig until the next save.
      db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONFIGS);
      onCreate(db);
    }

  }

}
