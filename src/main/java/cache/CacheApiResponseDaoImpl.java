/*
 * Maps CacheApiResponse objects to and from rows of the cacheApiResponse table for the
 * CacheApiResponseDao interface. Both calls suspend: CoroutinesRoom.execute runs the Callable away
 * from the caller and resumes the continuation with its result. insert writes through one shared
 * insertion adapter inside a transaction. findByKeyAndUserId binds its arguments before execute,
 * reads at most one row by column name, and returns the pooled query once the cursor is closed.
 */
package cache;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.cache.CacheApiResponse;
import app.cache.CacheApiResponseDao;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the `cacheApiResponse` table: API answers stored under a key, per user.
 */
public final class CacheApiResponseDaoImpl implements CacheApiResponseDao {
    private final RoomDatabase __db;
    /**
     * Built once and used for every insert, so the INSERT statement is prepared once and then
     * bound again for each call.
     */
    private final EntityInsertionAdapter<CacheApiResponse> __insertionAdapterOfCacheApiResponse;

    public CacheApiResponseDaoImpl(@NonNull RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCacheApiResponse = new EntityInsertionAdapter<CacheApiResponse>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // key is the primary key: a second insert under the same key replaces the stored entry.
                return "INSERT OR REPLACE INTO `cacheApiResponse` (`key`,`userId`,`content`,`date`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement stmt, @NonNull CacheApiResponse value) {
                // The bind indexes follow the column order in createQuery: key, userId, content,
                // date.
                stmt.bindString(1, value.getKey());
                stmt.bindLong(2, value.getUserId());
                stmt.bindString(3, value.getContent());
                stmt.bindLong(4, value.getDate());
            }
        };
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed, because every column is a String or a long.
        return Collections.emptyList();
    }

    @Override
    public Object insert(final CacheApiResponse o, Continuation<? super Unit> continuation) {
        // true runs the Callable as a transaction call on Room's transaction executor.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfCacheApiResponse.insert(o);
                    // Without this call, endTransaction in the finally block rolls the insert
                    // back, as it also does when insert throws.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object findByKeyAndUserId(String key, long userId, Continuation<? super CacheApiResponse> continuation) {
        // The userId filter means an entry stored under the same key for another user is not
        // returned: key "x" stored for userId 7 and looked up with userId 8 gives null.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM cacheapiresponse WHERE `key` = ? AND `userId` = ? LIMIT 1", 2);
        statement.bindString(1, key);
        statement.bindLong(2, userId);
        // false marks a plain read outside a transaction; the cancellation signal lets a cancelled
        // coroutine stop the query.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<CacheApiResponse>() {
            @Override
            @Nullable
            public CacheApiResponse call() throws Exception {
                Cursor cursor = DBUtil.query(__db, statement, false, null);
                try {
                    // Indexes are looked up by name, so the column order of SELECT * does not
                    // matter; a missing column throws.
                    int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key");
                    int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
                    int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                    int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                    // null when no row matches the key for this user.
                    CacheApiResponse result = null;
                    if (cursor.moveToFirst()) {
                        result = new CacheApiResponse(cursor.getString(keyIndex), cursor.getLong(userIdIndex), cursor.getString(contentIndex), cursor.getLong(dateIndex));
                    }
                    return result;
                } finally {
                    cursor.close();
                    // release returns the query to Room's pool, so statement must not be used
                    // after this.
                    statement.release();
                }
            }
        }, continuation);
    }
}
