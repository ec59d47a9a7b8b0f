/*
 * Writes, reads and removes podcast-episode listen records in one RoomDatabase: insert adds a
 * single row, getTop50 returns one user's newest rows, and deleteList removes a batch by id. The
 * constructor builds one insert adapter and one delete adapter on that database, and the writes
 * reuse them on every call. Each write runs inside an explicit transaction, so a failing statement
 * leaves the table as it was.
 */
package listen;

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

import app.listen.data.ListenEntity;
import app.listen.data.ListenedEpisodeDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the `podcast_episode_listen_event` table (the podcast episodes listened to, kept
 * until they are sent). All three methods suspend and run through CoroutinesRoom.
 */
public final class ListenedEpisodeDaoImpl implements ListenedEpisodeDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<ListenEntity> __insertionAdapterOfListenEntity;
    /**
     * Deletes by primary key only, so an entity's other fields play no part in which row goes.
     */
    private final EntityDeletionOrUpdateAdapter<ListenEntity> __deletionAdapterOfListenEntity;

    public ListenedEpisodeDaoImpl(@NonNull RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfListenEntity = new EntityInsertionAdapter<ListenEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // An id of 0 becomes NULL, so SQLite assigns the row id.
                return "INSERT OR ABORT INTO `podcast_episode_listen_event` (`id`,`userId`,`podcastId`,`episodeId`,`lastListeningSecond`,`lastListeningDate`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            // Bind positions follow the INSERT's column list. Position 1 feeds nullif: an entity
            // with id 0 gets a fresh row id, while one with id 7 is stored as 7 and aborts if row
            // 7 already exists.
            @Override
            protected void bind(@NonNull SupportSQLiteStatement stmt, @NonNull ListenEntity value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getUserId());
                stmt.bindLong(3, value.getPodcastId());
                stmt.bindLong(4, value.getEpisodeId());
                stmt.bindLong(5, value.getLastListeningSecond());
                stmt.bindLong(6, value.getLastListeningDate());
            }
        };
        this.__deletionAdapterOfListenEntity = new EntityDeletionOrUpdateAdapter<ListenEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "DELETE FROM `podcast_episode_listen_event` WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement stmt, @NonNull ListenEntity value) {
                // Only the id is bound, and insert never stores id 0, so an unsaved entity deletes
                // nothing.
                stmt.bindLong(1, value.getId());
            }
        };
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * The true flag makes CoroutinesRoom run the callable on Room's transaction dispatcher.
     */
    @Override
    public Object insert(final ListenEntity listenEntity, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // If the insert throws, setTransactionSuccessful is skipped and endTransaction in
                // finally rolls back; the exception reaches the caller.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfListenEntity.insert(listenEntity);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Only rows of userId come back; ids are shared by all users, so a user owning ids 3, 9 and 12
     * gets them as 12, 9, 3.
     */
    @Override
    public Object getTop50(long userId, Continuation<? super List<ListenEntity>> continuation) {
        // Newest rows first (highest id), at most 50.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(" SELECT * from podcast_episode_listen_event WHERE userId = ?\n                                 ORDER BY id DESC LIMIT 50  ", 1);
        statement.bindLong(1, userId);
        // No transaction for a single SELECT; the cancellation signal lets a cancelled coroutine
        // stop the running query.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<ListenEntity>>() {
            @Override
            @NonNull
            public List<ListenEntity> call() throws Exception {
                Cursor cursor = DBUtil.query(__db, statement, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
                    int podcastIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "podcastId");
                    int episodeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeId");
                    int secondIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastListeningSecond");
                    int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastListeningDate");
                    // Sized from the row count, at most 50 by the LIMIT; a user without rows gets
                    // an empty list, not null.
                    ArrayList<ListenEntity> entities = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        entities.add(new ListenEntity(cursor.getLong(idIndex), cursor.getLong(userIdIndex), cursor.getLong(podcastIdIndex), cursor.getLong(episodeIdIndex), cursor.getInt(secondIndex), cursor.getLong(dateIndex)));
                    }
                    return entities;
                } finally {
                    // Closing and releasing in finally hands the statement back to Room's query
                    // pool even when reading a row throws.
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Rows whose id is absent are passed over without error; an empty list commits an empty
     * transaction.
     */
    @Override
    public Object deleteList(final List<ListenEntity> listenEntities, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // One transaction for the whole list.
                __db.beginTransaction();
                try {
                    __deletionAdapterOfListenEntity.handleMultiple(listenEntities);
                    // Reached only when every delete succeeded, so one failing delete undoes them
                    // all.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }
}
