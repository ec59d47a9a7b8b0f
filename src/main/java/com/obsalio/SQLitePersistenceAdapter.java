/*
 * Stores StorageObject instances as rows in a single SQLite table. Each row holds the object's
 * Gson JSON and its class name, so the object can be rebuilt on read. fetchObjects, saveObject and
 * removeObject only queue work on one single-thread executor, so database work runs off the
 * caller's thread in submission order. A save queued before a fetch is therefore visible to that
 * fetch. The database is opened once in the constructor and shared by every queued task.
 */
package com.obsalio;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class SQLitePersistenceAdapter implements PersistenceAdapter {

    /**
     * Opened for writing in the constructor, or read-only if opening for writing throws; see
     * SQLiteHelper.getWritableDatabase.
     */
    private final SQLiteDatabase database;
    /**
     * A single thread, so queued tasks never touch the database concurrently and run in the order
     * they were submitted.
     */
    private final ExecutorService executorService;
    private final Gson gson;

    @Inject
    SQLitePersistenceAdapter(Context context, Gson gson) {
        this.database = new SQLiteHelper(context).getWritableDatabase();
        this.executorService = Executors.newSingleThreadExecutor();
        this.gson = gson;
    }

    /**
     * Reads every row of the requests table. With no column list, cursor columns follow the table
     * definition: index 0 is the id, 1 the JSON data and 2 the class name. Each row is decoded
     * with the class named in column 2 and given its row id. A row that fails to decode is deleted
     * and logged, so it is skipped now and absent from later fetches. Returns null, not an empty
     * list, if the query itself fails.
     */
    private List<StorageObject> fetchObjectsInDatabase() {
        try {
            List<StorageObject> storageObjects = new ArrayList<>();
            Cursor cursor =
                    database.query(
                            SQLiteHelper.TABLE_REQUESTS, null, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String storageObjectClassName = cursor.getString(2);
                try {
                    StorageObject storageObject = (StorageObject) gson.fromJson(cursor.getString(1), Class.forName(storageObjectClassName));
                    storageObject.setStorageId(cursor.getInt(0));
                    storageObjects.add(storageObject);
                } catch (Exception e) {
                    removeObjectFromDatabase(Integer.valueOf(cursor.getInt(0)));
                    Obsalio.logger().d("Fetch \"" + cursor.getString(2) + "\" object failed with data \n" + cursor.getString(1));
                } catch (Error e) {
                    removeObjectFromDatabase(Integer.valueOf(cursor.getInt(0)));
                    Obsalio.logger().d("Fetch \"" + cursor.getString(2) + "\" object failed with data \n" + cursor.getString(1));
                }
                cursor.moveToNext();
            }

            cursor.close();

            return storageObjects;
        } catch (Exception e) {
            Obsalio.logger().d("Fetch query failed.");
            return null;
        } catch (Error e) {
            Obsalio.logger().d("GSON.fromJson() error occured!! Reason :: Android OS.");
            return null;
        }
    }

    private boolean insertObjectToDatabase(StorageObject storageObject) {
        // Only objects with storage id -1 are written. An object that already carries a row id is
        // refused with false, which keeps one row per object.
        if (storageObject.getStorageId() != -1) {
            return false;
        }
        try {
            String dataString = gson.toJson(storageObject);
            // The insert and the deletion of merged ids share one transaction, so either both take
            // effect or neither does.
            database.beginTransactionNonExclusive();
            ContentValues values = new ContentValues(2);
            values.put(SQLiteHelper.COLUMN_DATA, dataString);
            values.put(SQLiteHelper.COLUMN_CLASS_NAME, storageObject.getClass().getName());
            long id = database.insert(SQLiteHelper.TABLE_REQUESTS, null, values);
            // insert returns -1 on failure, and ending the transaction without marking it
            // successful rolls it back.
            if (id == -1) {
                database.endTransaction();
                return false;
            }
            // The new row id is set before the merged rows are deleted. It is reset to -1 below if
            // that deletion fails, so the object still passes the -1 check on a later insert.
            storageObject.setStorageId(id);

            // Objects merged into this one are removed in the same transaction
            List<Long> containedIds = storageObject.getContainedIds();
            if (containedIds != null && containedIds.size() > 0) {
                // Succeeds only when every contained id was deleted. For example, ids 4 and 7 with
                // only row 4 present delete one row, not two, so the whole insert is rolled back.
                if (removeObjectsFromDatabaseViaIdList(containedIds)) {
                    database.setTransactionSuccessful();
                } else {
                    storageObject.setStorageId(-1);
                    database.endTransaction();
                    return false;
                }
            } else {
                database.setTransactionSuccessful();
            }

            database.endTransaction();
        } catch (Exception | Error e) {
            Obsalio.logger().d("Insert object failed.");
        }
        return true;
    }

    private boolean removeObjectFromDatabase(StorageObject storageObject) {
        try {
            // Deletes by the object's storage id and returns true only if a row was removed; an id
            // with no row gives false.
            String whereClause = SQLiteHelper.COLUMN_ID + "=" + storageObject.getStorageId();
            return database.delete(SQLiteHelper.TABLE_REQUESTS, whereClause, null) > 0;
        } catch (Exception e) {
            Obsalio.logger().d("Delete object failed.");
        }
        return false;
    }

    /**
     * Integer-id variant, used while fetching to drop rows that could not be decoded.
     */
    private boolean removeObjectFromDatabase(Integer storageId) {
        try {
            String whereClause = SQLiteHelper.COLUMN_ID + "=" + storageId;
            return database.delete(SQLiteHelper.TABLE_REQUESTS, whereClause, null) > 0;
        } catch (Exception e) {
            Obsalio.logger().d("Delete object failed.");
        }
        return false;
    }

    private boolean removeObjectsFromDatabaseViaIdList(List<Long> containedIds) {
        try {
            // Produces a clause such as _id IN (4,7). Because the deleted count is compared with
            // the list size, a list holding the same id twice deletes one row and returns false.
            String whereClause = SQLiteHelper.COLUMN_ID + " IN " + prepareIdSet(containedIds);
            return database.delete(SQLiteHelper.TABLE_REQUESTS, whereClause, null) == containedIds.size();
        } catch (Exception e) {
            Obsalio.logger().d("Delete object list failed.");
        }
        return false;
    }

    @Override
    public void fetchObjects(final OnFetchCompletedListener listener) {
        Runnable runner =
                new Runnable() {
                    @Override
                    public void run() {
                        // The listener runs on the executor thread, not the caller's, and receives
                        // null when the query fails.
                        listener.onFetchCompleted(fetchObjectsInDatabase());
                    }
                };
        executorService.execute(runner);
    }

    /**
     * For [3, 5] the loop appends each id followed by a comma, giving (3,5, and the trailing comma
     * is then trimmed to give (3,5). A null or empty list gives ().
     */
    String prepareIdSet(List<Long> containedIds) {
        if (containedIds == null || containedIds.size() == 0) {
            return "()";
        }
        StringBuilder id_set = new StringBuilder();
        id_set.append('(');
        for (Long id : containedIds) {
            id_set.append(id);
            id_set.append(',');
        }
        id_set.setLength(id_set.length() - 1);
        id_set.append(')');
        return id_set.toString();
    }

    @Override
    public void removeObject(final StorageObject storageObject) {
        Runnable runner =
                new Runnable() {
                    @Override
                    public void run() {
                        removeObjectFromDatabase(storageObject);
                    }
                };
        executorService.execute(runner);
    }

    @Override
    public void saveObject(final StorageObject storageObject) {
        Runnable runner =
                new Runnable() {
                    @Override
                    public void run() {
                        insertObjectToDatabase(storageObject);
                    }
                };
        executorService.execute(runner);
    }

    /**
     * Owns the schema: one requests table with an autoincrement id, a non-null data column holding
     * JSON and a non-null class name column.
     */
    private static class SQLiteHelper extends SQLiteOpenHelper {

        private static final int DATABASE_VERSION = 1;
        private static final String DATABASE_NAME = "obsalio.db";

        public static final String TABLE_REQUESTS = "requests";
        public static final String COLUMN_ID = "_id";
        public static final String COLUMN_DATA = "data";
        public static final String COLUMN_CLASS_NAME = "class_name";

        private static final String DATABASE_CREATE =
                "create table "
                        + TABLE_REQUESTS
                        + " ("
                        + COLUMN_ID
                        + " integer primary key autoincrement, "
                        + COLUMN_DATA
                        + " text not null, "
                        + COLUMN_CLASS_NAME
                        + " text not null"
                        + ");";

        public SQLiteHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DATABASE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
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
    }
}
