/*
 * Room data access object for the audiobook_event table, built on one RoomDatabase that is passed
 * to the constructor and shared by every method. The constructor prepares an insertion adapter and
 * a deletion adapter whose SQL and parameter binding are fixed once and then reused. The
 * suspending methods hand a Callable and the Kotlin Continuation to CoroutinesRoom.execute and
 * return its result as Object, while insertAll runs synchronously on the caller's thread. Writes
 * happen between a begin and end transaction pair that commits only once setTransactionSuccessful
 * is reached. Reads map cursor columns by name back into AudioBookEventEntity objects.
 */
package com.sysabex.gncplay.feedOffline.model;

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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AudioBookEventDao_Impl implements AudioBookEventDao {
  // Every statement and transaction in this class runs against this database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AudioBookEventEntity> __insertionAdapterOfAudioBookEventEntity;

  private final EntityDeletionOrUpdateAdapter<AudioBookEventEntity> __deletionAdapterOfAudioBookEventEntity;

  public AudioBookEventDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The insert adapter binds its eleven placeholders by position in bind, so the column list and
    // the bind indexes must change together.
    this.__insertionAdapterOfAudioBookEventEntity = new EntityInsertionAdapter<AudioBookEventEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an entity id of 0 into NULL, so a new entity need not carry a real
        // id. OR ABORT makes a constraint conflict throw instead of replacing the existing row.
        return "INSERT OR ABORT INTO `audiobook_event` (`id`,`userId`,`eventOriginID`,`streamingUrl`,`audioBookId`,`chapterId`,`eventOrigin`,`time`,`listenType`,`duration`,`isPreview`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AudioBookEventEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getUserId());
        // Nullable string fields bind SQL NULL rather than passing null to bindString.
        if (entity.getEventOriginId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getEventOriginId());
        }
        if (entity.getStreamingUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getStreamingUrl());
        }
        if (entity.getAudioBookId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAudioBookId());
        }
        if (entity.getChapterId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getChapterId());
        }
        if (entity.getEventOrigin() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getEventOrigin());
        }
        if (entity.getTime() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getTime());
        }
        if (entity.getListenType() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getListenType());
        }
        statement.bindLong(10, entity.getDuration());
        // The boolean is stored as an integer, 1 for true and 0 for false; getTop50 reads any
        // non-zero value back as true.
        final int _tmp = entity.isPreview() ? 1 : 0;
        statement.bindLong(11, _tmp);
      }
    };
    // The delete adapter matches on id alone, so the entity's other fields have no effect on which
    // row is removed.
    this.__deletionAdapterOfAudioBookEventEntity = new EntityDeletionOrUpdateAdapter<AudioBookEventEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `audiobook_event` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AudioBookEventEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final AudioBookEventEntity eventEntityV2,
      final Continuation<? super Unit> continuation) {
    // Passing true runs the callable as a Room transaction, and the method suspends until it
    // finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the insert back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfAudioBookEventEntity.insert(eventEntityV2);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void insertAll(final List<AudioBookEventEntity> eventEntities) {
    // Blocking variant that refuses to run inside a suspending Room transaction. It inserts the
    // whole list in one transaction, so one failing row aborts them all.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAudioBookEventEntity.insert(eventEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object delete(final AudioBookEventEntity eventEntityV2,
      final Continuation<? super Unit> continuation) {
    // Same transaction pattern as insert; the count of affected rows is ignored.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfAudioBookEventEntity.handle(eventEntityV2);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteItems(final List<Long> idList, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Builds one placeholder per id. For example, ids [4, 9, 12] give "delete from
        // audiobook_event where id in (?,?,?)" with 4, 9 and 12 bound at positions 1 to 3.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("delete from audiobook_event where id in (");
        final int _inputSize = idList.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled and bound before the transaction opens, and binding indexes
        // start at 1.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : idList) {
          // A null id binds NULL, which matches no row because NULL = id is never true in SQL.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          // The update count is discarded, so ids with no matching row are silently ignored.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getTop50(final long userId,
      final Continuation<? super List<AudioBookEventEntity>> continuation) {
    // Returns at most 50 rows for the user. With no ORDER BY, which 50 come back when more exist
    // is up to SQLite.
    final String _sql = "\n"
            + "        SELECT * FROM audiobook_event \n"
            + "        WHERE userId = (?) LIMIT 50\n"
            + "    ";
    // Pooled query object with one argument slot, released in the finally block after the cursor
    // closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // The signal lets cancelling the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument makes this a plain read that is not wrapped in a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AudioBookEventEntity>>() {
      @Override
      @NonNull
      public List<AudioBookEventEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          // Columns are located by name, so a schema missing any of them throws before any row is
          // read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfEventOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventOriginID");
          final int _cursorIndexOfStreamingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streamingUrl");
          final int _cursorIndexOfAudioBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "audioBookId");
          final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
          final int _cursorIndexOfEventOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "eventOrigin");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfListenType = CursorUtil.getColumnIndexOrThrow(_cursor, "listenType");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfIsPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "isPreview");
          // Presized to the cursor's row count; an unknown user yields an empty list, not null.
          final List<AudioBookEventEntity> _result = new ArrayList<AudioBookEventEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final String _tmpEventOriginId;
            if (_cursor.isNull(_cursorIndexOfEventOriginId)) {
              _tmpEventOriginId = null;
            } else {
              _tmpEventOriginId = _cursor.getString(_cursorIndexOfEventOriginId);
            }
            final String _tmpStreamingUrl;
            if (_cursor.isNull(_cursorIndexOfStreamingUrl)) {
              _tmpStreamingUrl = null;
            } else {
              _tmpStreamingUrl = _cursor.getString(_cursorIndexOfStreamingUrl);
            }
            final String _tmpAudioBookId;
            if (_cursor.isNull(_cursorIndexOfAudioBookId)) {
              _tmpAudioBookId = null;
            } else {
              _tmpAudioBookId = _cursor.getString(_cursorIndexOfAudioBookId);
            }
            final String _tmpChapterId;
            if (_cursor.isNull(_cursorIndexOfChapterId)) {
              _tmpChapterId = null;
            } else {
              _tmpChapterId = _cursor.getString(_cursorIndexOfChapterId);
            }
            final String _tmpEventOrigin;
            if (_cursor.isNull(_cursorIndexOfEventOrigin)) {
              _tmpEventOrigin = null;
            } else {
              _tmpEventOrigin = _cursor.getString(_cursorIndexOfEventOrigin);
            }
            final String _tmpTime;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmpTime = null;
            } else {
              _tmpTime = _cursor.getString(_cursorIndexOfTime);
            }
            final String _tmpListenType;
            if (_cursor.isNull(_cursorIndexOfListenType)) {
              _tmpListenType = null;
            } else {
              _tmpListenType = _cursor.getString(_cursorIndexOfListenType);
            }
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final boolean _tmpIsPreview;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPreview);
            _tmpIsPreview = _tmp != 0;
            // The constructor arguments follow the column order used by the insert statement.
            _result.add(new AudioBookEventEntity(_tmpId,_tmpUserId,_tmpEventOriginId,_tmpStreamingUrl,_tmpAudioBookId,_tmpChapterId,_tmpEventOrigin,_tmpTime,_tmpListenType,_tmpDuration,_tmpIsPreview));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getFirstUserId(final Continuation<? super Long> continuation) {
    // DISTINCT with LIMIT 1 yields a single userId from whichever row SQLite returns first, not
    // necessarily the smallest or the oldest.
    final String _sql = "SELECT DISTINCT userId from audiobook_event LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final Long _result;
          // Null comes back both for an empty table and for a row whose userId is NULL.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getLong(0);
            }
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
}
