/*
 * Defines the app's Room database at schema version 9, with nine entity tables and one accessor
 * per DAO. getInstance builds a single shared instance on first use under a lock, registering the
 * chain of step migrations from version 1 up to 9 and falling back to dropping and recreating
 * tables when no path applies. Every time the database is opened, a callback trims the search
 * history table so it stays small.
 */
package com.sysabex.gncplay

import migrations.Migration1To2
import migrations.Migration2To3
import migrations.Migration3To4
import migrations.Migration4To5
import migrations.Migration5To6
import migrations.Migration6To7
import migrations.Migration7To8
import migrations.Migration8To9
import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.cache.CacheApiResponseDao
import app.listen.data.ListenedEpisodeDao
import app.dratadex.ListenedMediaDao
import androidx.sqlite.db.SupportSQLiteDatabase
import app.cache.CacheApiResponse
import app.dratadex.ListenedMediaItem
import app.listen.data.ListenEntity
import com.sysabex.gncplay.feedOffline.model.AudioBookEventEntity
import com.sysabex.gncplay.feedOffline.model.ListenEventEntity
import com.sysabex.gncplay.feedOffline.model.PodcastEventEntity
import com.sysabex.gncplay.feedOffline.model.WatchEventEntity
import com.sysabex.gncplay.view.fragment.search.history.HistoryItem
import listening.AudioBookChapterListenEntity
import listening.ListenedChapterDao
import com.sysabex.gncplay.feedOffline.model.AudioBookEventDao
import com.sysabex.gncplay.feedOffline.model.ListenEventDao
import com.sysabex.gncplay.feedOffline.model.PodcastEventDao
import com.sysabex.gncplay.feedOffline.model.WatchEventDao
import repository.DownloadDao

@Database(
    entities = [
        ListenEventEntity::class, WatchEventEntity::class, HistoryItem::class, ListenedMediaItem::class,
        PodcastEventEntity::class, AudioBookEventEntity::class, ListenEntity::class,
        AudioBookChapterListenEntity::class, CacheApiResponse::class,
    ],
    version = 9,
    exportSchema = false,
)
/**
 * Room generates the implementation; callers obtain it through getInstance rather than building
 * their own.
 */
abstract class AppDb : RoomDatabase() {

    abstract fun getAudioBookEventDao(): AudioBookEventDao

    abstract fun getCategoryDao(): ListenedEpisodeDao

    abstract fun getDao(): ListenedChapterDao

    abstract fun getDownloadDao(): DownloadDao

    abstract fun getListenEventDao(): ListenEventDao

    abstract fun getPodcastEventDao(): PodcastEventDao

    abstract fun getSearchDao(): ListenedMediaDao

    abstract fun getShowDao(): CacheApiResponseDao

    abstract fun getWatchEventDao(): WatchEventDao

    class HistoryCleanupCallback : RoomDatabase.Callback() {
        /**
         * Nothing extra is done when the database file is first created.
         */
        override fun onCreate(db: SupportSQLiteDatabase) {}

        override fun onOpen(sqliteDatabase: SupportSQLiteDatabase) {
            super.onOpen(sqliteDatabase)
            // Runs on every open, not just once. With 20 rows, the 5 with the oldest created
            // values are deleted; with 15 or fewer, nothing is. Errors are swallowed so a failed
            // cleanup never blocks opening the database.
            try {
                // Keeps only the 15 most recent search history entries
                sqliteDatabase.execSQL("DELETE FROM searchHistory where id NOT IN (SELECT id from searchHistory ORDER BY created DESC LIMIT 15)")
            } catch (_: Exception) {
            }
        }
    }

    companion object {
        @Volatile
        private var instance: AppDb? = null
        /**
         * Each migration is given its start and end version, and Room chains them as needed: a
         * version-6 database runs 6→7, 7→8 and 8→9 in turn.
         */
        private val MIGRATION_1_2 = Migration1To2(1, 2)
        private val MIGRATION_2_3 = Migration2To3(2, 3)
        private val MIGRATION_3_4 = Migration3To4(3, 4)
        private val MIGRATION_4_5 = Migration4To5(4, 5)
        private val MIGRATION_5_6 = Migration5To6(5, 6)
        private val MIGRATION_6_7 = Migration6To7(6, 7)
        private val MIGRATION_7_8 = Migration7To8(7, 8)
        private val MIGRATION_8_9 = Migration8To9(8, 9)

        @JvmStatic
        fun getInstance(context: Context): AppDb {
            // Double-checked locking: the volatile read skips the lock once built, and the second
            // check inside the lock stops two racing threads from each creating a database.
            return instance ?: synchronized(this) {
                instance?.let { return it }
                // The application context is used so the singleton never holds on to an Activity.
                val newInstance = Room.databaseBuilder(
                    context.applicationContext,
                    AppDb::class.java,
                    "fizy_database"
                )
                    .addCallback(HistoryCleanupCallback())
                    .addMigrations(
                        MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5,
                        MIGRATION_5_6, MIGRATION_6_7, MIGRATION_7_8, MIGRATION_8_9,
                    )
                    .fallbackToDestructiveMigration()
                    .build()
                instance = newInstance
                newInstance
            }
        }
    }
}
