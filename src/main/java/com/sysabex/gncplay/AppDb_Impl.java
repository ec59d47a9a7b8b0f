/*
 * Defines the SQLite schema behind AppDb and hands out its data-access objects. createOpenHelper
 * wraps a RoomOpenHelper.Delegate in the open helper built by the configured factory. The library
 * then calls back into that delegate to create the nine tables on a new file, check the stored
 * schema against the expected one, drop tables for a destructive migration, and record the open
 * database. clearAllTables empties every table in one transaction, and the invalidation tracker
 * watches the same nine table names. Each getter builds its DAO once, passes this database to it,
 * and returns that same instance after that.
 */
package com.sysabex.gncplay;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;

import com.sysabex.gncplay.feedOffline.model.AudioBookEventDao;
import com.sysabex.gncplay.feedOffline.model.AudioBookEventDao_Impl;
import com.sysabex.gncplay.feedOffline.model.ListenEventDao;
import com.sysabex.gncplay.feedOffline.model.ListenEventDao_Impl;
import com.sysabex.gncplay.feedOffline.model.PodcastEventDao;
import com.sysabex.gncplay.feedOffline.model.PodcastEventDao_Impl;
import com.sysabex.gncplay.feedOffline.model.WatchEventDao;
import com.sysabex.gncplay.feedOffline.model.WatchEventDao_Impl;

import app.cache.CacheApiResponseDao;
import cache.CacheApiResponseDaoImpl;
import repository.DownloadDao;
import repository.SearchHistoryDaoImpl;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.listen.data.ListenedEpisodeDao;
import listen.ListenedEpisodeDaoImpl;
import app.dratadex.DrataDexDaoImpl;
import app.dratadex.ListenedMediaDao;
import listening.ListenedChapterDao;
import listening.ListenedChapterDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Fills in the abstract hooks of AppDb, using the base class state mDatabase and mCallbacks. The
 * table list is repeated in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables, so adding or renaming a table means editing all
 * five places.
 */
public final class AppDb_Impl extends AppDb {
  /**
   * Cached DAO, created on the first call to its getter. The field is volatile so that the
   * unlocked null check in the getter sees a fully built object written by another thread.
   */
  private volatile ListenEventDao _listenEventDao;

  private volatile WatchEventDao _watchEventDao;

  private volatile PodcastEventDao _podcastEventDao;

  private volatile AudioBookEventDao _audioBookEventDao;

  private volatile DownloadDao _searchHistoryDao;

  private volatile ListenedMediaDao _podcastEpisodeListenDao;

  private volatile ListenedEpisodeDao _audioBookChapterListenDao;

  private volatile CacheApiResponseDao _listenedMediaItemDao;

  private volatile ListenedChapterDao _cacheDao;

  /**
   * Builds the SQLite open helper for this database. The schema hooks live in the delegate, and
   * the configuration supplies the context, file name and helper factory.
   */
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
    // 9 is the schema version. RoomOpenHelper compares it with the version stored in the file to
    // decide whether migrations or a destructive recreate must run first.
    final RoomOpenHelper.Delegate _openCallback = new RoomOpenHelper.Delegate(9) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase _dNotUsed) {
        // Every statement uses IF NOT EXISTS, so running it against a file that already has the
        // table leaves that table and its rows unchanged. Column types and NOT NULL flags here
        // must agree exactly with the TableInfo expectations in onValidateSchema. Otherwise a
        // freshly created database fails its own validation.
        _dNotUsed.execSQL("CREATE TABLE IF NOT EXISTS `listen_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `eventOriginID` TEXT NOT NULL, `streamingUrl` TEXT NOT NULL, `songId` TEXT NOT NULL, `eventOrigin` TEXT NOT NULL, `time` TEXT NOT NULL, `listenType` TEXT NOT NULL, `duration` INTEGER NOT NULL)");
        _dNotUsed.execSQL("CREATE TABLE IF NOT EXISTS `watch_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `eventOriginID` TEXT NOT NULL, `streamingUrl` TEXT NOT NULL, `videoId` TEXT NOT NULL, `eventOrigin` TEXT NOT NULL, `time` TEXT NOT NULL, `listenType` TEXT NOT NULL, `duration` INTEGER NOT NULL)");
        _dNotUsed.execSQL("CREATE TABLE IF NOT EXISTS `searchHistory` (`id` TEXT NOT NULL, `name` TEXT, `type` TEXT, `imageUrl` TEXT, `searchText` TEXT, `created` INTEGER NOT NULL, `parentId` TEXT, `isExplicit` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _dNotUsed.execSQL("CREATE TABLE IF NOT EXISTS `listenedMediaItem` (`mediaId` TEXT NOT NULL, `mediaType` INTEGER NOT NULL, `parentId` TEXT, `listenDuration` INTEGER NOT NULL, `totalDuration` INTEGER NOT NULL, `listenCompleted` INTEGER NOT NULL, `totalDurationWhenCompletion` INTEGER, `lastListenTime` INTEGER, PRIMARY KEY(`mediaId`))");
        _dNotUsed.execSQL("CREATE TABLE IF NOT EXISTS `podcast_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `eventOriginID` TEXT NOT NULL, `streamingUrl` TEXT NOT NULL, `episodeId` TEXT NOT NULL, `eventOrigin` TEXT NOT NULL, `time` TEXT NOT NULL, `listenType` TEXT NOT NULL, `duration` INTEGER NOT NULL, `isVideo` INTEGER NOT NULL)");
        _dNotUsed.execSQL("CREATE TABLE IF NOT EXISTS `audiobook_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `eventOriginID` TEXT NOT NULL, `streamingUrl` TEXT NOT NULL, `audioBookId` TEXT NOT NULL, `chapterId` TEXT NOT NULL, `eventOrigin` TEXT NOT NULL, `time` TEXT NOT NULL, `listenType` TEXT NOT NULL, `duration` INTEGER NOT NULL, `isPreview` INTEGER NOT NULL)");
        _dNotUsed.execSQL("CREATE TABLE IF NOT EXISTS `podcast_episode_listen_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `podcastId` INTEGER NOT NULL, `episodeId` INTEGER NOT NULL, `lastListeningSecond` INTEGER NOT NULL, `lastListeningDate` INTEGER NOT NULL)");
        _dNotUsed.execSQL("CREATE TABLE IF NOT EXISTS `audio_book_chapter_listen_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `audioBookId` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL, `lastListeningSecond` INTEGER NOT NULL, `lastListeningDate` INTEGER NOT NULL)");
        _dNotUsed.execSQL("CREATE TABLE IF NOT EXISTS `cacheApiResponse` (`key` TEXT NOT NULL, `userId` INTEGER NOT NULL, `content` TEXT NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        // Holds the schema identity hash in a single row with id 42. RoomOpenHelper reads that row
        // on open and compares it with the hash passed in createOpenHelper, and a mismatch means
        // the file's schema does not match this code.
        _dNotUsed.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This literal must stay identical to the identity hash passed to the RoomOpenHelper
        // constructor below. INSERT OR REPLACE overwrites the row when it already exists.
        _dNotUsed.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5492bd4dc3a2132315eeb88f24bea535')");
      }

      // Used when a destructive migration is allowed. It drops only the nine entity tables;
      // room_master_table stays, and createAllTables rewrites its row afterwards.
      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase _dNotUsed) {
        _dNotUsed.execSQL("DROP TABLE IF EXISTS `listen_event`");
        _dNotUsed.execSQL("DROP TABLE IF EXISTS `watch_event`");
        _dNotUsed.execSQL("DROP TABLE IF EXISTS `searchHistory`");
        _dNotUsed.execSQL("DROP TABLE IF EXISTS `listenedMediaItem`");
        _dNotUsed.execSQL("DROP TABLE IF EXISTS `podcast_event`");
        _dNotUsed.execSQL("DROP TABLE IF EXISTS `audiobook_event`");
        _dNotUsed.execSQL("DROP TABLE IF EXISTS `podcast_episode_listen_event`");
        _dNotUsed.execSQL("DROP TABLE IF EXISTS `audio_book_chapter_listen_event`");
        _dNotUsed.execSQL("DROP TABLE IF EXISTS `cacheApiResponse`");
        // mCallbacks comes from the database builder and may be null when no callbacks were
        // registered. Each registered callback hears about the destructive migration after all
        // tables are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_dNotUsed);
          }
        }
      }

      // Runs after a new database file has been created. It only forwards the event to registered
      // callbacks in registration order, because the tables are built separately in
      // createAllTables.
      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Called once the database is open and checked.
      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase _db) {
        // The database must be stored before the invalidation tracker is set up, because the
        // tracker and the DAOs reach the database through this base class.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before any migration runs, so migrations can
        // alter tables without those triggers firing.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing to restore after migrations, since no triggers or views are defined here.
      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
      }

      // Compares each table found in the file with the shape this code expects, one table at a
      // time. It returns on the first mismatch and names only that table. A true result is
      // returned only when all nine match.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase _db) {
        // TableInfo.Column takes the name, SQL type, NOT NULL flag, primary-key position (0 means
        // not part of the key), default value and origin. For example, "id", "INTEGER", true, 1
        // means a NOT NULL column that is the first and only primary key column.
        final HashMap<String, TableInfo.Column> _columnsListenEvent = new HashMap<String, TableInfo.Column>(9);
        _columnsListenEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsListenEvent.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, 1));
        _columnsListenEvent.put("eventOriginID", new TableInfo.Column("eventOriginID", "TEXT", true, 0, null, 1));
        _columnsListenEvent.put("streamingUrl", new TableInfo.Column("streamingUrl", "TEXT", true, 0, null, 1));
        _columnsListenEvent.put("songId", new TableInfo.Column("songId", "TEXT", true, 0, null, 1));
        _columnsListenEvent.put("eventOrigin", new TableInfo.Column("eventOrigin", "TEXT", true, 0, null, 1));
        _columnsListenEvent.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, 1));
        _columnsListenEvent.put("listenType", new TableInfo.Column("listenType", "TEXT", true, 0, null, 1));
        _columnsListenEvent.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        // Empty sets: no table here declares foreign keys or indices, so a file that has an index
        // on these tables would fail the equality check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysListenEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesListenEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoListenEvent = new TableInfo("listen_event", _columnsListenEvent, _foreignKeysListenEvent, _indicesListenEvent);
        // TableInfo.read reads the live columns, foreign keys and indices of the named table from
        // the open database. The equality check below compares all of them with the expected
        // shape.
        final TableInfo _existingListenEvent = TableInfo.read(_db, "listen_event");
        if (! _infoListenEvent.equals(_existingListenEvent)) {
          // The message gives the table, the entity class it maps to, and both shapes. The open
          // helper reports this text when validation fails, so it is the main clue when a
          // migration left a column with the wrong type or nullability.
          return new RoomOpenHelper.ValidationResult(false, "listen_event(com.sysabex.gncplay.feedOffline.model.ListenEventEntity).\n"
                  + " Expected:\n" + _infoListenEvent + "\n"
                  + " Found:\n" + _existingListenEvent);
        }
        // Same layout as listen_event, with videoId taking the place of songId.
        final HashMap<String, TableInfo.Column> _columnsWatchEvent = new HashMap<String, TableInfo.Column>(9);
        _columnsWatchEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsWatchEvent.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, 1));
        _columnsWatchEvent.put("eventOriginID", new TableInfo.Column("eventOriginID", "TEXT", true, 0, null, 1));
        _columnsWatchEvent.put("streamingUrl", new TableInfo.Column("streamingUrl", "TEXT", true, 0, null, 1));
        _columnsWatchEvent.put("videoId", new TableInfo.Column("videoId", "TEXT", true, 0, null, 1));
        _columnsWatchEvent.put("eventOrigin", new TableInfo.Column("eventOrigin", "TEXT", true, 0, null, 1));
        _columnsWatchEvent.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, 1));
        _columnsWatchEvent.put("listenType", new TableInfo.Column("listenType", "TEXT", true, 0, null, 1));
        _columnsWatchEvent.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWatchEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWatchEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWatchEvent = new TableInfo("watch_event", _columnsWatchEvent, _foreignKeysWatchEvent, _indicesWatchEvent);
        final TableInfo _existingWatchEvent = TableInfo.read(_db, "watch_event");
        if (! _infoWatchEvent.equals(_existingWatchEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "watch_event(com.sysabex.gncplay.feedOffline.model.WatchEventEntity).\n"
                  + " Expected:\n" + _infoWatchEvent + "\n"
                  + " Found:\n" + _existingWatchEvent);
        }
        // Unlike the event tables, the key here is a TEXT id with no AUTOINCREMENT. name, type,
        // imageUrl, searchText and parentId are nullable (false in the third argument), which
        // matches the missing NOT NULL in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(8);
        _columnsSearchHistory.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsSearchHistory.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsSearchHistory.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsSearchHistory.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, 1));
        _columnsSearchHistory.put("searchText", new TableInfo.Column("searchText", "TEXT", false, 0, null, 1));
        _columnsSearchHistory.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, 1));
        _columnsSearchHistory.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0, null, 1));
        _columnsSearchHistory.put("isExplicit", new TableInfo.Column("isExplicit", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchHistory = new TableInfo("searchHistory", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
        final TableInfo _existingSearchHistory = TableInfo.read(_db, "searchHistory");
        if (! _infoSearchHistory.equals(_existingSearchHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "searchHistory(com.sysabex.gncplay.view.fragment.search.history.HistoryItem).\n"
                  + " Expected:\n" + _infoSearchHistory + "\n"
                  + " Found:\n" + _existingSearchHistory);
        }
        // Keyed by the text mediaId. totalDurationWhenCompletion and lastListenTime are nullable
        // INTEGER columns, while the durations and listenCompleted must be present.
        final HashMap<String, TableInfo.Column> _columnsListenedMediaItem = new HashMap<String, TableInfo.Column>(8);
        _columnsListenedMediaItem.put("mediaId", new TableInfo.Column("mediaId", "TEXT", true, 1, null, 1));
        _columnsListenedMediaItem.put("mediaType", new TableInfo.Column("mediaType", "INTEGER", true, 0, null, 1));
        _columnsListenedMediaItem.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0, null, 1));
        _columnsListenedMediaItem.put("listenDuration", new TableInfo.Column("listenDuration", "INTEGER", true, 0, null, 1));
        _columnsListenedMediaItem.put("totalDuration", new TableInfo.Column("totalDuration", "INTEGER", true, 0, null, 1));
        _columnsListenedMediaItem.put("listenCompleted", new TableInfo.Column("listenCompleted", "INTEGER", true, 0, null, 1));
        _columnsListenedMediaItem.put("totalDurationWhenCompletion", new TableInfo.Column("totalDurationWhenCompletion", "INTEGER", false, 0, null, 1));
        _columnsListenedMediaItem.put("lastListenTime", new TableInfo.Column("lastListenTime", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysListenedMediaItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesListenedMediaItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoListenedMediaItem = new TableInfo("listenedMediaItem", _columnsListenedMediaItem, _foreignKeysListenedMediaItem, _indicesListenedMediaItem);
        final TableInfo _existingListenedMediaItem = TableInfo.read(_db, "listenedMediaItem");
        if (! _infoListenedMediaItem.equals(_existingListenedMediaItem)) {
          return new RoomOpenHelper.ValidationResult(false, "listenedMediaItem(com.sysabex.gncplay.view.fragment.podcast.data.ListenedMediaItem).\n"
                  + " Expected:\n" + _infoListenedMediaItem + "\n"
                  + " Found:\n" + _existingListenedMediaItem);
        }
        // Ten columns: the listen_event layout with episodeId in place of songId, plus a NOT NULL
        // isVideo integer.
        final HashMap<String, TableInfo.Column> _columnsPodcastEvent = new HashMap<String, TableInfo.Column>(10);
        _columnsPodcastEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPodcastEvent.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, 1));
        _columnsPodcastEvent.put("eventOriginID", new TableInfo.Column("eventOriginID", "TEXT", true, 0, null, 1));
        _columnsPodcastEvent.put("streamingUrl", new TableInfo.Column("streamingUrl", "TEXT", true, 0, null, 1));
        _columnsPodcastEvent.put("episodeId", new TableInfo.Column("episodeId", "TEXT", true, 0, null, 1));
        _columnsPodcastEvent.put("eventOrigin", new TableInfo.Column("eventOrigin", "TEXT", true, 0, null, 1));
        _columnsPodcastEvent.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, 1));
        _columnsPodcastEvent.put("listenType", new TableInfo.Column("listenType", "TEXT", true, 0, null, 1));
        _columnsPodcastEvent.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsPodcastEvent.put("isVideo", new TableInfo.Column("isVideo", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPodcastEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPodcastEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPodcastEvent = new TableInfo("podcast_event", _columnsPodcastEvent, _foreignKeysPodcastEvent, _indicesPodcastEvent);
        final TableInfo _existingPodcastEvent = TableInfo.read(_db, "podcast_event");
        if (! _infoPodcastEvent.equals(_existingPodcastEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "podcast_event(com.sysabex.gncplay.feedOffline.model.PodcastEventEntity).\n"
                  + " Expected:\n" + _infoPodcastEvent + "\n"
                  + " Found:\n" + _existingPodcastEvent);
        }
        // Eleven columns. The media is identified by the pair audioBookId and chapterId, both
        // TEXT, and there is an extra NOT NULL isPreview flag.
        final HashMap<String, TableInfo.Column> _columnsAudiobookEvent = new HashMap<String, TableInfo.Column>(11);
        _columnsAudiobookEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAudiobookEvent.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, 1));
        _columnsAudiobookEvent.put("eventOriginID", new TableInfo.Column("eventOriginID", "TEXT", true, 0, null, 1));
        _columnsAudiobookEvent.put("streamingUrl", new TableInfo.Column("streamingUrl", "TEXT", true, 0, null, 1));
        _columnsAudiobookEvent.put("audioBookId", new TableInfo.Column("audioBookId", "TEXT", true, 0, null, 1));
        _columnsAudiobookEvent.put("chapterId", new TableInfo.Column("chapterId", "TEXT", true, 0, null, 1));
        _columnsAudiobookEvent.put("eventOrigin", new TableInfo.Column("eventOrigin", "TEXT", true, 0, null, 1));
        _columnsAudiobookEvent.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, 1));
        _columnsAudiobookEvent.put("listenType", new TableInfo.Column("listenType", "TEXT", true, 0, null, 1));
        _columnsAudiobookEvent.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsAudiobookEvent.put("isPreview", new TableInfo.Column("isPreview", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudiobookEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAudiobookEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAudiobookEvent = new TableInfo("audiobook_event", _columnsAudiobookEvent, _foreignKeysAudiobookEvent, _indicesAudiobookEvent);
        final TableInfo _existingAudiobookEvent = TableInfo.read(_db, "audiobook_event");
        if (! _infoAudiobookEvent.equals(_existingAudiobookEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "audiobook_event(com.sysabex.gncplay.feedOffline.model.AudioBookEventEntity).\n"
                  + " Expected:\n" + _infoAudiobookEvent + "\n"
                  + " Found:\n" + _existingAudiobookEvent);
        }
        // Here podcastId and episodeId are INTEGER columns, while podcast_event stores episodeId
        // as TEXT, so values must be converted when moving between the two tables.
        final HashMap<String, TableInfo.Column> _columnsPodcastEpisodeListenEvent = new HashMap<String, TableInfo.Column>(6);
        _columnsPodcastEpisodeListenEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPodcastEpisodeListenEvent.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, 1));
        _columnsPodcastEpisodeListenEvent.put("podcastId", new TableInfo.Column("podcastId", "INTEGER", true, 0, null, 1));
        _columnsPodcastEpisodeListenEvent.put("episodeId", new TableInfo.Column("episodeId", "INTEGER", true, 0, null, 1));
        _columnsPodcastEpisodeListenEvent.put("lastListeningSecond", new TableInfo.Column("lastListeningSecond", "INTEGER", true, 0, null, 1));
        _columnsPodcastEpisodeListenEvent.put("lastListeningDate", new TableInfo.Column("lastListeningDate", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPodcastEpisodeListenEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPodcastEpisodeListenEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPodcastEpisodeListenEvent = new TableInfo("podcast_episode_listen_event", _columnsPodcastEpisodeListenEvent, _foreignKeysPodcastEpisodeListenEvent, _indicesPodcastEpisodeListenEvent);
        final TableInfo _existingPodcastEpisodeListenEvent = TableInfo.read(_db, "podcast_episode_listen_event");
        if (! _infoPodcastEpisodeListenEvent.equals(_existingPodcastEpisodeListenEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "podcast_episode_listen_event(com.sysabex.gncplay.feedPodcastListen.model.PodcastEpisodeListenEntity).\n"
                  + " Expected:\n" + _infoPodcastEpisodeListenEvent + "\n"
                  + " Found:\n" + _existingPodcastEpisodeListenEvent);
        }
        // Same shape as podcast_episode_listen_event, with audioBookId and chapterId as INTEGER
        // columns.
        final HashMap<String, TableInfo.Column> _columnsAudioBookChapterListenEvent = new HashMap<String, TableInfo.Column>(6);
        _columnsAudioBookChapterListenEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAudioBookChapterListenEvent.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, 1));
        _columnsAudioBookChapterListenEvent.put("audioBookId", new TableInfo.Column("audioBookId", "INTEGER", true, 0, null, 1));
        _columnsAudioBookChapterListenEvent.put("chapterId", new TableInfo.Column("chapterId", "INTEGER", true, 0, null, 1));
        _columnsAudioBookChapterListenEvent.put("lastListeningSecond", new TableInfo.Column("lastListeningSecond", "INTEGER", true, 0, null, 1));
        _columnsAudioBookChapterListenEvent.put("lastListeningDate", new TableInfo.Column("lastListeningDate", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudioBookChapterListenEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAudioBookChapterListenEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAudioBookChapterListenEvent = new TableInfo("audio_book_chapter_listen_event", _columnsAudioBookChapterListenEvent, _foreignKeysAudioBookChapterListenEvent, _indicesAudioBookChapterListenEvent);
        final TableInfo _existingAudioBookChapterListenEvent = TableInfo.read(_db, "audio_book_chapter_listen_event");
        if (! _infoAudioBookChapterListenEvent.equals(_existingAudioBookChapterListenEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "audio_book_chapter_listen_event(com.sysabex.gncplay.feedAudioBook.model.AudioBookChapterListenEntity).\n"
                  + " Expected:\n" + _infoAudioBookChapterListenEvent + "\n"
                  + " Found:\n" + _existingAudioBookChapterListenEvent);
        }
        // Keyed by a TEXT key with no user in the primary key. Saving a response under the same
        // key for a different userId therefore targets the same row.
        final HashMap<String, TableInfo.Column> _columnsCacheApiResponse = new HashMap<String, TableInfo.Column>(4);
        _columnsCacheApiResponse.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
        _columnsCacheApiResponse.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, 1));
        _columnsCacheApiResponse.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
        _columnsCacheApiResponse.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCacheApiResponse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCacheApiResponse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCacheApiResponse = new TableInfo("cacheApiResponse", _columnsCacheApiResponse, _foreignKeysCacheApiResponse, _indicesCacheApiResponse);
        final TableInfo _existingCacheApiResponse = TableInfo.read(_db, "cacheApiResponse");
        if (! _infoCacheApiResponse.equals(_existingCacheApiResponse)) {
          return new RoomOpenHelper.ValidationResult(false, "cacheApiResponse(com.sysabex.gncplay.cache.CacheApiResponse).\n"
                  + " Expected:\n" + _infoCacheApiResponse + "\n"
                  + " Found:\n" + _existingCacheApiResponse);
        }
        // Reached only after all nine tables have passed, so the open can proceed; the message is
        // null because there is nothing to report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    };
    // When configuration.name is null the platform helper opens an in-memory database, so data
    // lasts only for this process.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(new RoomOpenHelper(configuration, _openCallback, "5492bd4dc3a2132315eeb88f24bea535", "e2beae38d7139da1be76cebd7777c5ba"))
        .build();
    // The factory comes from the builder, so the concrete SQLite implementation is chosen outside
    // this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the tables whose changes notify observers. There are no shadow tables or views, so both
   * maps are empty, and the table names must match those created above.
   */
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "listen_event","watch_event","searchHistory","listenedMediaItem","podcast_event","audiobook_event","podcast_episode_listen_event","audio_book_chapter_listen_event","cacheApiResponse");
  }

  /**
   * Deletes every row but keeps the tables. It throws through assertNotMainThread when called on
   * the main thread unless the builder allowed main-thread queries.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All nine deletes run in one transaction, so a failure partway rolls them all back and
      // leaves the tables as they were.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `listen_event`");
      _db.execSQL("DELETE FROM `watch_event`");
      _db.execSQL("DELETE FROM `searchHistory`");
      _db.execSQL("DELETE FROM `listenedMediaItem`");
      _db.execSQL("DELETE FROM `podcast_event`");
      _db.execSQL("DELETE FROM `audiobook_event`");
      _db.execSQL("DELETE FROM `podcast_episode_listen_event`");
      _db.execSQL("DELETE FROM `audio_book_chapter_listen_event`");
      _db.execSQL("DELETE FROM `cacheApiResponse`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction so the committed deletes can be moved from the write-ahead log
      // into the main file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. It is skipped when a caller's outer transaction is
      // still open, and the freed space is then not reclaimed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO interface to the type converter classes its implementation needs. The base class
   * uses this map to check that every required converter was supplied to the builder.
   */
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ListenEventDao.class, ListenEventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WatchEventDao.class, WatchEventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PodcastEventDao.class, PodcastEventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AudioBookEventDao.class, AudioBookEventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DownloadDao.class, SearchHistoryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ListenedMediaDao.class, DrataDexDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ListenedEpisodeDao.class, ListenedEpisodeDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CacheApiResponseDao.class, CacheApiResponseDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ListenedChapterDao.class, ListenedChapterDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * No auto-migration specs are needed, so the set is empty.
   */
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Returns no auto-migrations; moving between schema versions relies on migrations supplied to
   * the builder or on a destructive recreate.
   */
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  /**
   * Double-checked locking: the first read skips the lock once the DAO exists. The second check
   * inside the lock stops two threads that both saw null from creating two instances.
   */
  @Override
  public ListenEventDao getListenEventDao() {
    if (_listenEventDao != null) {
      return _listenEventDao;
    } else {
      synchronized(this) {
        if(_listenEventDao == null) {
          _listenEventDao = new ListenEventDao_Impl(this);
        }
        return _listenEventDao;
      }
    }
  }

  /**
   * Same lazy, locked creation as getListenEventDao, building a WatchEventDao_Impl bound to this
   * database.
   */
  @Override
  public WatchEventDao getWatchEventDao() {
    if (_watchEventDao != null) {
      return _watchEventDao;
    } else {
      synchronized(this) {
        if(_watchEventDao == null) {
          _watchEventDao = new WatchEventDao_Impl(this);
        }
        return _watchEventDao;
      }
    }
  }

  /**
   * Creates the PodcastEventDao_Impl once under the database lock and returns the cached instance
   * on later calls.
   */
  @Override
  public PodcastEventDao getPodcastEventDao() {
    if (_podcastEventDao != null) {
      return _podcastEventDao;
    } else {
      synchronized(this) {
        if(_podcastEventDao == null) {
          _podcastEventDao = new PodcastEventDao_Impl(this);
        }
        return _podcastEventDao;
      }
    }
  }

  /**
   * Lazily builds the AudioBookEventDao_Impl; concurrent first calls still get one shared
   * instance.
   */
  @Override
  public AudioBookEventDao getAudioBookEventDao() {
    if (_audioBookEventDao != null) {
      return _audioBookEventDao;
    } else {
      synchronized(this) {
        if(_audioBookEventDao == null) {
          _audioBookEventDao = new AudioBookEventDao_Impl(this);
        }
        return _audioBookEventDao;
      }
    }
  }

  /**
   * Returns a DownloadDao backed by SearchHistoryDaoImpl, cached in _searchHistoryDao after the
   * first call.
   */
  @Override
  public DownloadDao getDownloadDao() {
    if (_searchHistoryDao != null) {
      return _searchHistoryDao;
    } else {
      synchronized(this) {
        if(_searchHistoryDao == null) {
          _searchHistoryDao = new SearchHistoryDaoImpl(this);
        }
        return _searchHistoryDao;
      }
    }
  }

  /**
   * Returns a ListenedMediaDao backed by DrataDexDaoImpl, cached in _podcastEpisodeListenDao.
   */
  @Override
  public ListenedMediaDao getSearchDao() {
    if (_podcastEpisodeListenDao != null) {
      return _podcastEpisodeListenDao;
    } else {
      synchronized(this) {
        if(_podcastEpisodeListenDao == null) {
          _podcastEpisodeListenDao = new DrataDexDaoImpl(this);
        }
        return _podcastEpisodeListenDao;
      }
    }
  }

  /**
   * Returns a ListenedEpisodeDao backed by ListenedEpisodeDaoImpl, cached in
   * _audioBookChapterListenDao.
   */
  @Override
  public ListenedEpisodeDao getCategoryDao() {
    if (_audioBookChapterListenDao != null) {
      return _audioBookChapterListenDao;
    } else {
      synchronized(this) {
        if(_audioBookChapterListenDao == null) {
          _audioBookChapterListenDao = new ListenedEpisodeDaoImpl(this);
        }
        return _audioBookChapterListenDao;
      }
    }
  }

  /**
   * Returns a CacheApiResponseDao backed by CacheApiResponseDaoImpl, cached in
   * _listenedMediaItemDao.
   */
  @Override
  public CacheApiResponseDao getShowDao() {
    if (_listenedMediaItemDao != null) {
      return _listenedMediaItemDao;
    } else {
      synchronized(this) {
        if(_listenedMediaItemDao == null) {
          _listenedMediaItemDao = new CacheApiResponseDaoImpl(this);
        }
        return _listenedMediaItemDao;
      }
    }
  }

  /**
   * Returns a ListenedChapterDao backed by ListenedChapterDaoImpl, cached in _cacheDao. As with
   * every getter here, callers share one instance for the life of this database object.
   */
  @Override
  public ListenedChapterDao getDao() {
    if (_cacheDao != null) {
      return _cacheDao;
    } else {
      synchronized(this) {
        if(_cacheDao == null) {
          _cacheDao = new ListenedChapterDaoImpl(this);
        }
        return _cacheDao;
      }
    }
  }
}
