/*
 * Stores search history rows in the searchHistory table through Room. The constructor builds three
 * reusable statements tied to one database, and every write method wraps its statement in a
 * transaction. Clearing and reading run on the caller's thread and first assert they are not
 * inside a suspending transaction. Insert and delete hand their work to CoroutinesRoom and return
 * its result to the Kotlin continuation. Reads return at most the fifteen newest items, and
 * inserts overwrite any row that has the same id.
 */
package repository;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sysabex.gncplay.view.fragment.search.history.HistoryItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class SearchHistoryDaoImpl implements DownloadDao {
    /**
     * Binds only the id, so a delete matches rows by id alone.
     */
    private final EntityDeletionOrUpdateAdapter<HistoryItem> __deletionAdapterOfHistoryItem;
    /**
     * Binds all eight columns. The bind positions must stay in step with the column list in its
     * query.
     */
    private final EntityInsertionAdapter<HistoryItem> __insertionAdapterOfHistoryItem;
    private final RoomDatabase __db;
    /**
     * Has no parameters, so one compiled statement is reused: each clearHistory call acquires it
     * and releases it again.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearHistory;

    public SearchHistoryDaoImpl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfHistoryItem = new EntityInsertionAdapter<HistoryItem>(__db) {
            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                                @NonNull final HistoryItem value) {
                // Each index matches the column order in createQuery below. Null strings are
                // stored as SQL NULL, created is stored as a long, and isExplicit as 1 or 0, which
                // getAllHistory reads back as true for any nonzero value.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                if (value.getType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getType());
                }
                if (value.getImageUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getImageUrl());
                }
                if (value.getSearchText() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getSearchText());
                }
                statement.bindLong(6, value.getCreated_at());
                if (value.getParentId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getParentId());
                }
                statement.bindLong(8, value.isExplicit() ? 1 : 0);
            }

            @Override
            @NonNull
            protected String createQuery() {
                // Because of OR REPLACE, inserting an item whose id already exists overwrites the
                // old row instead of failing.
                return "INSERT OR REPLACE INTO `searchHistory` (`id`,`name`,`type`,`imageUrl`,`searchText`,`created`,`parentId`,`isExplicit`) VALUES (?,?,?,?,?,?,?,?)";
            }
        };
        this.__deletionAdapterOfHistoryItem = new EntityDeletionOrUpdateAdapter<HistoryItem>(__db) {
            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                                @NonNull final HistoryItem value) {
                // A null id binds NULL, and `id = NULL` is never true in SQL, so such an item
                // deletes no row.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
            }

            @Override
            @NonNull
            protected String createQuery() {
                return "DELETE FROM `searchHistory` WHERE `id` = ?";
            }
        };
        this.__preparedStmtOfClearHistory = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query
                        = "DELETE FROM searchHistory";
                return _query;
            }
        };
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed, because every column maps directly to a string, a long or
        // a 0/1 integer.
        return Collections.<Class<?>>emptyList();
    }

    @Override
    public void clearHistory() {
        // This is a blocking call, so it must not run while a suspending transaction is open on
        // this database.
        __db.assertNotSuspendingTransaction();
        // The statement borrowed here is given back in the outer finally, even when the
        // transaction throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearHistory.acquire();
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                // The delete is committed only if success is marked before endTransaction. If
                // executeUpdateDelete throws, endTransaction rolls the delete back.
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfClearHistory.release(_stmt);
        }
    }

    @Override
    public List<HistoryItem> getAllHistory() {
        // Orders rows newest first by created and caps them at 15. The surrounding newlines are
        // plain whitespace in the SQL.
        final String _sql = "\n        SELECT * FROM searchHistory ORDER BY created DESC LIMIT 15\n    ";
        // The query has no bind arguments, hence the count of 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are resolved by name once, before the loop. A missing column throws
            // here instead of silently reading the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final int _cursorIndexOfSearchText = CursorUtil.getColumnIndexOrThrow(_cursor, "searchText");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
            final int _cursorIndexOfIsExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "isExplicit");
            // The list is sized to the row count, which is at most 15 because of the LIMIT.
            final List<HistoryItem> _result = new ArrayList<HistoryItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpId;
                // Each nullable text column is checked with isNull, so a stored NULL becomes a
                // Java null in the item.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpImageUrl;
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                    _tmpImageUrl = null;
                } else {
                    _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                }
                final String _tmpSearchText;
                if (_cursor.isNull(_cursorIndexOfSearchText)) {
                    _tmpSearchText = null;
                } else {
                    _tmpSearchText = _cursor.getString(_cursorIndexOfSearchText);
                }
                final long _tmpCreatedAt;
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                final String _tmpParentId;
                if (_cursor.isNull(_cursorIndexOfParentId)) {
                    _tmpParentId = null;
                } else {
                    _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
                }
                final boolean _tmpIsExplicit;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsExplicit);
                // Any nonzero stored value means true, which matches the 1 or 0 written by the
                // insertion adapter.
                _tmpIsExplicit = _tmp != 0;
                _result.add(new HistoryItem(_tmpId, _tmpName, _tmpType, _tmpImageUrl, _tmpSearchText, _tmpCreatedAt, _tmpParentId, _tmpIsExplicit));
            }
            return _result;
        } finally {
            // The cursor and the pooled query are both released even when building an item throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Object deleteHistoryItem(final HistoryItem historyItem,
                                    final Continuation<? super Unit> $completion) {
        // The true flag marks the callable as transactional work for CoroutinesRoom. The method
        // returns whatever CoroutinesRoom returns, and the continuation is resumed with Unit on
        // success.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // Deletes the row whose id matches the item. An item with no stored row
                    // changes nothing and does not fail.
                    __deletionAdapterOfHistoryItem.handle(historyItem);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object insertHistoryItem(final HistoryItem historyItem,
                                    final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // Runs the INSERT OR REPLACE statement, so saving the same id twice leaves one
                    // row holding the newer values.
                    __insertionAdapterOfHistoryItem.insert(historyItem);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }
}
