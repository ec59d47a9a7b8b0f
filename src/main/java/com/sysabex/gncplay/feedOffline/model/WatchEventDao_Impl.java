/*
 * Stores and reads watch_event rows through Room, with one prepared insert statement and one
 * delete-by-id statement built in the constructor and reused by the methods. The suspending
 * methods hand a Callable to CoroutinesRoom.execute, which suspends the caller until the work
 * finishes. Write methods pass true and wrap their statement in
 * begin/setTransactionSuccessful/endTransaction, so a thrown exception rolls the change back. Read
 * methods acquire a RoomSQLiteQuery and release it, with the cursor, in a finally block. insertAll
 * is the only blocking method, and it inserts a whole list in one transaction.
 */
package com.sysabex.gncplay.feedOffline.model;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class WatchEventDao_Impl implements WatchEventDao {
    /**
     * Shared database that every method runs against and that both adapters were created with.
     */
    private final RoomDatabase __db;
    /**
     * Built once in the constructor and reused by insert and insertAll, so the SQL text and
     * binding order live in one place.
     */
    private final EntityInsertionAdapter<WatchEventEntity> __insertionAdapterOfWatchEventEntity;
    /**
     * Used only by delete, which matches a row by its id alone.
     */
    private final EntityDeletionOrUpdateAdapter<WatchEventEntity> __deletionAdapterOfWatchEventEntity;

    public WatchEventDao_Impl(@NonNull RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfWatchEventEntity = new EntityInsertionAdapter<WatchEventEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // A nullif(?, 0) on the id turns a bound id of 0 into NULL. OR ABORT makes a
                // conflicting row throw, which ends the caller's transaction without success.
                return "INSERT OR ABORT INTO `watch_event` (`id`,`userId`,`eventOriginID`,`streamingUrl`,`videoId`,`eventOrigin`,`time`,`listenType`,`duration`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            // Parameter numbers follow the column list above: id 1, userId 2, then the six text
            // columns 3 to 8, and duration 9. Each nullable text field gets bindNull when it is
            // null, so it is stored as SQL NULL.
            @Override
            protected void bind(@NonNull SupportSQLiteStatement stmt, @NonNull WatchEventEntity value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getUserId());
                if (value.getEventOriginId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getEventOriginId());
                }
                if (value.getStreamingUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getStreamingUrl());
                }
                if (value.getVideoId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getVideoId());
                }
                if (value.getEventOrigin() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getEventOrigin());
                }
                if (value.getTime() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getTime());
                }
                if (value.getListenType() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getListenType());
                }
                // Duration is bound as a long here but read back with getInt in getTop50.
                stmt.bindLong(9, value.getDuration());
            }
        };
        this.__deletionAdapterOfWatchEventEntity = new EntityDeletionOrUpdateAdapter<WatchEventEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // Only the id matters, so an entity whose id is not in the table deletes nothing
                // and raises no error.
                return "DELETE FROM `watch_event` WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement stmt, @NonNull WatchEventEntity value) {
                stmt.bindLong(1, value.getId());
            }
        };
    }

    /**
     * None of the columns needs a type converter, so the list is empty.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object delete(final WatchEventEntity event, Continuation<? super Unit> continuation) {
        // The true flag asks for a transaction; handle binds the entity's id and runs the DELETE.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                WatchEventDao_Impl.this.__db.beginTransaction();
                try {
                    WatchEventDao_Impl.this.__deletionAdapterOfWatchEventEntity.handle(event);
                    // This is reached only if handle did not throw; otherwise endTransaction in
                    // finally rolls back.
                    WatchEventDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    WatchEventDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteItems(final List<Long> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                StringBuilder builder = StringUtil.newStringBuilder();
                builder.append("delete from watch_event where id in (");
                // For a list of [4, 7, 9], the SQL becomes "delete from watch_event where id in
                // (?,?,?)", and ids are bound to positions 1, 2 and 3.
                StringUtil.appendPlaceholders(builder, list.size());
                builder.append(")");
                SupportSQLiteStatement compileStatement = WatchEventDao_Impl.this.__db.compileStatement(builder.toString());
                int index = 1;
                for (Long id : list) {
                    // A null element binds NULL, which matches no row, because id = NULL is never
                    // true in SQL.
                    if (id == null) {
                        compileStatement.bindNull(index);
                    } else {
                        compileStatement.bindLong(index, id.longValue());
                    }
                    index++;
                }
                // The statement is compiled and bound first; only its execution runs inside the
                // transaction.
                WatchEventDao_Impl.this.__db.beginTransaction();
                try {
                    compileStatement.executeUpdateDelete();
                    WatchEventDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    WatchEventDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getFirstUserId(Continuation<? super Long> continuation) {
        // There is no ORDER BY, so which userId comes back is not fixed when several users have
        // rows; the DISTINCT does not change that choice.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT DISTINCT userId from watch_event LIMIT 1", 0);
        // The false flag means no transaction. The cancellation signal lets a cancelled coroutine
        // stop the running query.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<Long>() {
            @Override
            @Nullable
            public Long call() throws Exception {
                // Stays null when the table is empty or the first row's userId is NULL.
                Long userId = null;
                Cursor cursor = DBUtil.query(WatchEventDao_Impl.this.__db, statement, false, null);
                try {
                    if (cursor.moveToFirst()) {
                        if (!cursor.isNull(0)) {
                            userId = Long.valueOf(cursor.getLong(0));
                        }
                    }
                    return userId;
                } finally {
                    // Closing the cursor before releasing the query returns the query object to
                    // Room's pool only once nothing reads from it.
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getTop50(long userId, Continuation<? super List<WatchEventEntity>> continuation) {
        // Oldest first by the text of time, at most 50 rows, as the DAO declares.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("\n        SELECT * FROM watch_event \n        WHERE userId = (?) ORDER BY time ASC LIMIT 50\n    ", 1);
        // The single placeholder (index 1) is the user filter; rows of other users are never
        // returned.
        statement.bindLong(1, userId);
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<WatchEventEntity>>() {
            @Override
            @NonNull
            public List<WatchEventEntity> call() throws Exception {
                Cursor cursor = DBUtil.query(WatchEventDao_Impl.this.__db, statement, false, null);
                try {
                    // Columns are looked up by name, so the order of SELECT * does not matter; a
                    // missing column throws instead of misreading data.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
                    int eventOriginIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "eventOriginID");
                    int streamingUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "streamingUrl");
                    int videoIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoId");
                    int eventOriginIndex = CursorUtil.getColumnIndexOrThrow(cursor, "eventOrigin");
                    int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
                    int listenTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "listenType");
                    int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                    // The capacity comes from the cursor's row count, which the LIMIT caps at 50.
                    ArrayList<WatchEventEntity> entities = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Each text column is read through isNull so a NULL becomes a Java null.
                        // id, userId and duration are read directly as numbers.
                        entities.add(new WatchEventEntity(cursor.getLong(idIndex), cursor.getLong(userIdIndex), cursor.isNull(eventOriginIdIndex) ? null : cursor.getString(eventOriginIdIndex), cursor.isNull(streamingUrlIndex) ? null : cursor.getString(streamingUrlIndex), cursor.isNull(videoIdIndex) ? null : cursor.getString(videoIdIndex), cursor.isNull(eventOriginIndex) ? null : cursor.getString(eventOriginIndex), cursor.isNull(timeIndex) ? null : cursor.getString(timeIndex), cursor.isNull(listenTypeIndex) ? null : cursor.getString(listenTypeIndex), cursor.getInt(durationIndex)));
                    }
                    return entities;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final WatchEventEntity event, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                WatchEventDao_Impl.this.__db.beginTransaction();
                try {
                    // The adapter binds the entity with the bind method above and runs the INSERT
                    // OR ABORT.
                    WatchEventDao_Impl.this.__insertionAdapterOfWatchEventEntity.insert(event);
                    WatchEventDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    WatchEventDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public void insertAll(List<WatchEventEntity> list) {
        // Guards against calling this blocking method while a suspending Room transaction is open.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // All rows go in under one transaction, so if one conflicts, none of the list is kept.
            this.__insertionAdapterOfWatchEventEntity.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
