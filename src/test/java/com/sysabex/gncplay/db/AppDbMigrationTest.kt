/*
 * Builds a version 8 database file by hand with raw SQLite, then opens it through
 * AppDb.getInstance so the migrations run. The result is checked through LocalDataSource and
 * RemoteDataSource. The old listen_event row must survive, with the added duration column set to
 * 0. The new podcast_event table must accept and return a row. The search history must shrink from
 * 20 rows to the 15 newest.
 */
package com.sysabex.gncplay.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.sysabex.gncplay.AppDb
import com.sysabex.gncplay.feedOffline.model.PodcastEventEntity
import feed2.LocalDataSource
import feed2.RemoteDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** AppDb opened over a database file of version 8, as an app update finds it. */
@RunWith(RobolectricTestRunner::class)
class AppDbMigrationTest {

    @Test
    fun version8FileIsMigratedOnOpenKeepingItsRows() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Version 8 layout for this test: listen_event without its duration column, no podcast_event
        // table, and 20 searches.
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("fizy_database").apply { parentFile?.mkdirs() }, null).use { old ->
            old.execSQL("CREATE TABLE `listen_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `eventOriginID` TEXT NOT NULL, `streamingUrl` TEXT NOT NULL, `songId` TEXT NOT NULL, `eventOrigin` TEXT NOT NULL, `time` TEXT NOT NULL, `listenType` TEXT NOT NULL)")
            // userId 7 is the key the data source queries use below.
            old.execSQL("INSERT INTO listen_event (userId, eventOriginID, streamingUrl, songId, eventOrigin, time, listenType) VALUES (7, 'o', 'u', 's1', 'e', '2024-01-01', 'full')")
            old.execSQL("CREATE TABLE `searchHistory` (`id` TEXT NOT NULL, `name` TEXT, `type` TEXT, `imageUrl` TEXT, `searchText` TEXT, `created` INTEGER NOT NULL, `parentId` TEXT, `isExplicit` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            // created runs 1..20, so q20 is the newest row and should head the history after
            // trimming.
            for (i in 1..20) {
                old.execSQL("INSERT INTO searchHistory (id, created, isExplicit) VALUES (?, ?, 0)", arrayOf<Any>("q$i", i.toLong()))
            }
            // The stored version 8 is what makes AppDb migrate the file from 8 when it opens it.
            old.version = 8
        }

        val db = AppDb.getInstance(context)
        val reader = LocalDataSource(db)
        val writer = RemoteDataSource(db)
        runBlocking {
            val kept = reader.getListenEvents(7)!!.single()!!
            assertEquals("s1", kept.songId)
            assertEquals("a column the old file lacked is filled with 0", 0, kept.duration)
            assertEquals(7L, reader.getPrimaryValue())

            writer.savePodcastEvent(PodcastEventEntity(userId = 7, episodeId = "e1", isVideo = true))
            assertEquals(listOf("e1"), reader.getPodcastEvents(7)!!.map { it!!.episodeId })
            // A null id is passed next to the real one, and the row is still deleted.
            writer.deleteListenEvents(listOf(kept.id, null))
            assertEquals(0, reader.getListenEvents(7)!!.size)
        }
        // Opening keeps the 15 newest searches (the DAO reads blocking, off the main thread).
        val searches = runBlocking(Dispatchers.IO) { db.getDownloadDao().getAllHistory() }
        // 15 of the 20 rows remain, ordered newest first, so q20 comes first.
        assertEquals(15, searches.size)
        assertEquals("q20", searches.first().id)
    }
}
