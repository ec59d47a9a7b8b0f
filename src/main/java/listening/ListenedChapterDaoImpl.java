/*
 * Keeps audiobook-chapter listen records in one RoomDatabase: insertChapter stores a record,
 * getTop50 fetches the latest records of one user, and deleteChapters drops a batch by primary
 * key. Two statement adapters, one for INSERT and one for DELETE, are built in the constructor
 * against that database and reused by every insertChapter and deleteChapters call. Writes commit
 * only when their whole body succeeds; the read returns fully built entities, so no cursor
 * outlives the call.
 */
package listening;

import android.database.Cursor;

import androidx.annotation.NonNull;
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

/**
 * Room DAO for the `audio_book_chapter_listen_event` table (the audiobook chapters listened to, kept
 * until they are sent). All three methods suspend and run through CoroutinesRoom.
 */
public final class ListenedChapterDaoImpl implements ListenedChapterDao {
    /**
     * Fixed for the DAO's lifetime; both adapters and the read query use it.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<AudioBookChapterListenEntity> __insertionAdapterOfAudioBookChapterListenEntity;
    /**
     * The DELETE matches on id alone, so an entity whose other fields are stale still removes its
     * row.
     */
    private final EntityDeletionOrUpdateAdapter<AudioBookChapterListenEntity> __deletionAdapterOfAudioBookChapterListenEntity;

    public ListenedChapterDaoImpl(@NonNull RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAudioBookChapterListenEntity = new EntityInsertionAdapter<AudioBookChapterListenEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // An id of 0 becomes NULL, so SQLite assigns the row id.
                return "INSERT OR ABORT INTO `audio_book_chapter_listen_event` (`id`,`userId`,`audioBookId`,`chapterId`,`lastListeningSecond`,`lastListeningDate`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            // Values bind in the INSERT's column order. The id goes through nullif: id 0 lets
            // SQLite pick the next AUTOINCREMENT id, above any used before, while a nonzero id
            // that already exists makes the insert abort.
            @Override
            protected void bind(@NonNull SupportSQLiteStatement stmt, @NonNull AudioBookChapterListenEntity value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getUserId());
                stmt.bindLong(3, value.getAudioBookId());
                stmt.bindLong(4, value.getChapterId());
                stmt.bindLong(5, value.getLastListeningSecond());
                stmt.bindLong(6, value.getLastListeningDate());
            }
        };
        this.__deletionAdapterOfAudioBookChapterListenEntity = new EntityDeletionOrUpdateAdapter<AudioBookChapterListenEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "DELETE FROM `audio_book_chapter_listen_event` WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement stmt, @NonNull AudioBookChapterListenEntity value) {
                // With the id as the only argument, an entity whose id was never stored matches
                // nothing and is ignored.
                stmt.bindLong(1, value.getId());
            }
        };
    }

    /**
     * Empty: every column is bound and read as a plain number, so no type converters are needed.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insertChapter(final AudioBookChapterListenEntity listenEntity, Continuation<? super Unit> continuation) {
        // Passing true runs the callable on Room's transaction dispatcher rather than its query
        // dispatcher.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfAudioBookChapterListenEntity.insert(listenEntity);
                    // Skipped when the insert throws, for example on an existing id;
                    // endTransaction then discards the row.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Example: rows with ids 4, 10 and 15 for this user and id 11 for another come back as 15, 10,
     * 4.
     */
    @Override
    public Object getTop50(long userId, Continuation<? super List<AudioBookChapterListenEntity>> continuation) {
        // The query text of ListenedChapterDao.getTop50 is empty in the tree; this is the query of its
        // podcast twin (ListenedEpisodeDao.getTop50) on this table: newest rows first, at most 50.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(" SELECT * from audio_book_chapter_listen_event WHERE userId = ?\n                                 ORDER BY id DESC LIMIT 50  ", 1);
        statement.bindLong(1, userId);
        // Not in a transaction; the cancellation signal ties the running query to the caller's
        // coroutine, so cancelling stops it.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<AudioBookChapterListenEntity>>() {
            @Override
            @NonNull
            public List<AudioBookChapterListenEntity> call() throws Exception {
                Cursor cursor = DBUtil.query(__db, statement, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
                    int audioBookIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "audioBookId");
                    int chapterIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chapterId");
                    int secondIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastListeningSecond");
                    int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastListeningDate");
                    // Capacity comes from the cursor's row count, which the LIMIT caps at 50; no
                    // rows yields an empty list.
                    ArrayList<AudioBookChapterListenEntity> entities = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        entities.add(new AudioBookChapterListenEntity(cursor.getLong(idIndex), cursor.getLong(userIdIndex), cursor.getLong(audioBookIdIndex), cursor.getLong(chapterIdIndex), cursor.getLong(secondIndex), cursor.getLong(dateIndex)));
                    }
                    return entities;
                } finally {
                    // Runs whether or not reading succeeds: the cursor is closed and the acquired
                    // statement goes back to Room's pool.
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteChapters(final List<AudioBookChapterListenEntity> listenEntities, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // One transaction for the whole list.
                __db.beginTransaction();
                try {
                    // Runs the DELETE once per entity and returns how many rows went, a count this
                    // method drops.
                    __deletionAdapterOfAudioBookChapterListenEntity.handleMultiple(listenEntities);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }
}
