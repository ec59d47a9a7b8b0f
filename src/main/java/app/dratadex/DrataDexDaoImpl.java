/*
 * Reads and writes listened-media progress rows in the listenedMediaItem table through Room, as
 * the ListenedMediaDao implementation. The constructor prepares three statement adapters:
 * insert-or-replace, delete by mediaId and update by mediaId. Each binds an item's fields to
 * positional placeholders in one fixed column order. Both lookups build a RoomSQLiteQuery, bind
 * their filters, then run a Callable through CoroutinesRoom.execute that maps cursor rows back
 * into ListenedMediaItem objects and hands the result to the coroutine continuation. The insert
 * runs the insert adapter inside an explicit transaction, and each query closes its cursor and
 * releases its statement after one use.
 */
package app.dratadex;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class DrataDexDaoImpl implements ListenedMediaDao {
  /**
   * Room database that every adapter, query and transaction in this class runs against.
   */
  private final RoomDatabase database;

  /**
   * Writes one item with INSERT OR REPLACE, so a row that conflicts on a uniqueness constraint is
   * replaced instead of making the insert fail.
   */
  private final EntityInsertionAdapter<ListenedMediaItem> insertAdapter;

  /**
   * Deletes by the item's mediaId alone; all its other fields are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<ListenedMediaItem> deleteAdapter;

  /**
   * Overwrites all eight columns of the row matched by mediaId; with OR ABORT a constraint
   * conflict aborts the statement instead of replacing rows.
   */
  private final EntityDeletionOrUpdateAdapter<ListenedMediaItem> updateAdapter;

  /**
   * Builds all three adapters once, each tied to this database for preparing its statement.
   */
  public DrataDexDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<ListenedMediaItem>(database) {
      @Override
            @NonNull
            protected String createQuery() {
        // The eight placeholders follow this column list, so bind must fill positions 1 to 8 in
        // exactly this order.
        return "INSERT OR REPLACE INTO `listenedMediaItem` (`mediaId`,`mediaType`,`parentId`,`listenDuration`,`totalDuration`,`listenCompleted`,`totalDurationWhenCompletion`,`lastListenTime`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ListenedMediaItem entity) {
        // Null text fields are bound as SQL NULL explicitly rather than passed to bindString.
        if (entity.getMediaId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMediaId());
        }
        // Positions 2, 4, 5 and 6 are bound without a null check, so the item must always supply
        // these values.
        statement.bindLong(2, entity.getMediaType());
        if (entity.getMediaParentId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMediaParentId());
        }
        statement.bindLong(4, entity.getListenDuration());
        statement.bindLong(5, entity.getTotalDuration());
        statement.bindLong(6, entity.getListenCompleted());
        // The Long fields are checked before binding because passing a null Long to bindLong would
        // unbox it and throw NullPointerException.
        if (entity.getTotalDurationWhenCompletion() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getTotalDurationWhenCompletion());
        }
        if (entity.getLastListenTime() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getLastListenTime());
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<ListenedMediaItem>(database) {
      @Override
            @NonNull
            protected String createQuery() {
        // Only rows whose mediaId equals the item's are removed; a null mediaId binds NULL, which
        // never matches with =.
        return "DELETE FROM `listenedMediaItem` WHERE `mediaId` = ?";
      }

      @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ListenedMediaItem entity) {
        if (entity.getMediaId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMediaId());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<ListenedMediaItem>(database) {
      @Override
            @NonNull
            protected String createQuery() {
        // Nine placeholders: 1 to 8 set the new column values and 9 picks the row in the WHERE
        // clause.
        return "UPDATE OR ABORT `listenedMediaItem` SET `mediaId` = ?,`mediaType` = ?,`parentId` = ?,`listenDuration` = ?,`totalDuration` = ?,`listenCompleted` = ?,`totalDurationWhenCompletion` = ?,`lastListenTime` = ? WHERE `mediaId` = ?";
      }

      @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ListenedMediaItem entity) {
        if (entity.getMediaId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMediaId());
        }
        statement.bindLong(2, entity.getMediaType());
        if (entity.getMediaParentId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMediaParentId());
        }
        statement.bindLong(4, entity.getListenDuration());
        statement.bindLong(5, entity.getTotalDuration());
        statement.bindLong(6, entity.getListenCompleted());
        if (entity.getTotalDurationWhenCompletion() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getTotalDurationWhenCompletion());
        }
        if (entity.getLastListenTime() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getLastListenTime());
        }
        // The WHERE key is the item's own mediaId, so SET writes the same mediaId back; this
        // update can only change an existing row's other columns, never move it to a new id.
        if (entity.getMediaId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getMediaId());
        }
      }
    };
  }

  /**
   * Tells Room that no type converters are needed, since every column binds directly as text or an
   * integer.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Delivers through the continuation every item with this mediaType and parentId, or an empty
   * list when none match.
   */
  @Override
  public Object getListenedItems(final int type, final String parentId,
      final Continuation<? super List<ListenedMediaItem>> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM listenedMediaItem WHERE listenedMediaItem.mediaType = ? AND listenedMediaItem.parentId = ?", 2);
    _statement.bindLong(1, type);
    // A null parentId binds NULL, and parentId = NULL is never true in SQL, so a null argument
    // returns an empty list rather than rows with a null parentId.
    if (parentId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, parentId);
    }
    // Lets cancelling the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument runs the read outside a transaction; the Callable's result resumes the
    // continuation.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<ListenedMediaItem>>() {
      @Override
      @NonNull
      public List<ListenedMediaItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, _cancellationSignal);
        try {
          // Column positions are resolved by name once before the loop; a missing column throws
          // instead of silently reading the wrong index.
          final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
          final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
          final int _cursorIndexOfMediaParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfListenDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "listenDuration");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDuration");
          final int _cursorIndexOfListenCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "listenCompleted");
          final int _cursorIndexOfTotalDurationWhenCompletion = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDurationWhenCompletion");
          final int _cursorIndexOfLastListenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastListenTime");
          // Pre-sizes the list to the number of matched rows.
          final List<ListenedMediaItem> _result = new ArrayList<ListenedMediaItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ListenedMediaItem _item;
            final String _tmpMediaId;
            // Nullable columns are tested with isNull first, because getString and getLong cannot
            // signal SQL NULL on their own.
            if (_cursor.isNull(_cursorIndexOfMediaId)) {
              _tmpMediaId = null;
            } else {
              _tmpMediaId = _cursor.getString(_cursorIndexOfMediaId);
            }
            final int _tmpMediaType;
            _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
            final String _tmpMediaParentId;
            if (_cursor.isNull(_cursorIndexOfMediaParentId)) {
              _tmpMediaParentId = null;
            } else {
              _tmpMediaParentId = _cursor.getString(_cursorIndexOfMediaParentId);
            }
            final long _tmpListenDuration;
            _tmpListenDuration = _cursor.getLong(_cursorIndexOfListenDuration);
            final long _tmpTotalDuration;
            _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
            final int _tmpListenCompleted;
            _tmpListenCompleted = _cursor.getInt(_cursorIndexOfListenCompleted);
            final Long _tmpTotalDurationWhenCompletion;
            if (_cursor.isNull(_cursorIndexOfTotalDurationWhenCompletion)) {
              _tmpTotalDurationWhenCompletion = null;
            } else {
              _tmpTotalDurationWhenCompletion = _cursor.getLong(_cursorIndexOfTotalDurationWhenCompletion);
            }
            final Long _tmpLastListenTime;
            if (_cursor.isNull(_cursorIndexOfLastListenTime)) {
              _tmpLastListenTime = null;
            } else {
              _tmpLastListenTime = _cursor.getLong(_cursorIndexOfLastListenTime);
            }
            // Constructor arguments must stay in this order, which matches the column order used
            // by the insert and update adapters.
            _item = new ListenedMediaItem(_tmpMediaId,_tmpMediaType,_tmpMediaParentId,_tmpListenDuration,_tmpTotalDuration,_tmpListenCompleted,_tmpTotalDurationWhenCompletion,_tmpLastListenTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Finds one item by id, type and parentId, yielding null when nothing matches; if several rows
   * match, only the first is returned.
   */
  @Override
  public Object getListenedItem(final String id, final int type, final String parentId,
      final Continuation<? super ListenedMediaItem> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM listenedMediaItem WHERE listenedMediaItem.mediaId = ? AND listenedMediaItem.mediaType = ? AND listenedMediaItem.parentId = ?", 3);
    // As with parentId, a null id binds NULL and cannot match, so the result is then null.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    _statement.bindLong(2, type);
    if (parentId == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, parentId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<ListenedMediaItem>() {
      @Override
      @Nullable
      public ListenedMediaItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, _cancellationSignal);
        try {
          final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
          final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
          final int _cursorIndexOfMediaParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfListenDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "listenDuration");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDuration");
          final int _cursorIndexOfListenCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "listenCompleted");
          final int _cursorIndexOfTotalDurationWhenCompletion = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDurationWhenCompletion");
          final int _cursorIndexOfLastListenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastListenTime");
          final ListenedMediaItem _result;
          // moveToFirst is false on an empty cursor, which leads to the null result below.
          if (_cursor.moveToFirst()) {
            final String _tmpMediaId;
            if (_cursor.isNull(_cursorIndexOfMediaId)) {
              _tmpMediaId = null;
            } else {
              _tmpMediaId = _cursor.getString(_cursorIndexOfMediaId);
            }
            final int _tmpMediaType;
            _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
            final String _tmpMediaParentId;
            if (_cursor.isNull(_cursorIndexOfMediaParentId)) {
              _tmpMediaParentId = null;
            } else {
              _tmpMediaParentId = _cursor.getString(_cursorIndexOfMediaParentId);
            }
            final long _tmpListenDuration;
            _tmpListenDuration = _cursor.getLong(_cursorIndexOfListenDuration);
            final long _tmpTotalDuration;
            _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
            final int _tmpListenCompleted;
            _tmpListenCompleted = _cursor.getInt(_cursorIndexOfListenCompleted);
            final Long _tmpTotalDurationWhenCompletion;
            if (_cursor.isNull(_cursorIndexOfTotalDurationWhenCompletion)) {
              _tmpTotalDurationWhenCompletion = null;
            } else {
              _tmpTotalDurationWhenCompletion = _cursor.getLong(_cursorIndexOfTotalDurationWhenCompletion);
            }
            final Long _tmpLastListenTime;
            if (_cursor.isNull(_cursorIndexOfLastListenTime)) {
              _tmpLastListenTime = null;
            } else {
              _tmpLastListenTime = _cursor.getLong(_cursorIndexOfLastListenTime);
            }
            _result = new ListenedMediaItem(_tmpMediaId,_tmpMediaType,_tmpMediaParentId,_tmpListenDuration,_tmpTotalDuration,_tmpListenCompleted,_tmpTotalDurationWhenCompletion,_tmpLastListenTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Stores one item with the insert adapter on Room's write path (true marks it as a transaction)
   * and resumes the continuation with Unit.
   */
  @Override
  public Object insert(final ListenedMediaItem item, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The insert is committed only if setTransactionSuccessful runs. If insert throws,
        // endTransaction in finally rolls the transaction back and the exception reaches the
        // caller.
        database.beginTransaction();
        try {
          insertAdapter.insert(item);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }
}
