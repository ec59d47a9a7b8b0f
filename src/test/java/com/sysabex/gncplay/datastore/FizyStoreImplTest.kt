/*
 * Exercises FizyStoreImpl's offline store of downloads, playlists and podcasts, and reopens it
 * over the same temporary folder to check what persists. The IO scheduler is swapped for a
 * trampoline so that saves complete before the next store opens. The tests cover three cases. A
 * song outlives its download while a playlist still lists it. A corrupt playlist file leaves
 * downloads usable and lets playlists be saved again. A podcast stays cached until its last
 * episode goes.
 */
package com.sysabex.gncplay.datastore

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.user.MemoryUserProvider
import com.google.gson.Gson
import com.sysabex.model.EpisodeWrapper
import com.sysabex.model.Playlist
import com.sysabex.model.Podcast
import com.sysabex.model.Song
import com.sysabex.model.api.manager.TLoggerManager
import com.sysabex.model.base.BaseMedia
import com.sysabex.model.util.GsonProvider
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.PrefsUserSession
import java.io.File
import user.UserProviderImpl

/** IOManager's offline store, over the store files, with the user provider the locator builds. */
@RunWith(RobolectricTestRunner::class)
class FizyStoreImplTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Before
    fun saveAtOnce() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

    @After
    fun reset() = RxJavaPlugins.reset()

    private fun openStore(): FizyStoreImpl {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The store is handed UserProviderImpl.getInstance(), so the provider is first initialized
        // over a private preferences file on every open.
        UserProviderImpl.init(PrefsUserSession(context.getSharedPreferences("test", Context.MODE_PRIVATE), Gson()))
        return FizyStoreImpl(folder.root, NoFileSystem(), GsonProvider.getGson(), UserProviderImpl.getInstance())
    }

    private fun song(id: String) = Song().apply { setId(id) }

    private fun episode(id: String) = EpisodeWrapper().apply { setId(id) }

    @Test
    fun removingADownloadKeepsTheSongOnlyWhileAPlaylistListsIt() {
        val store = openStore()
        store.addMediaToDownloads(song("s1"))
        store.addMediaToDownloads(song("s3"))
        // s1 is both downloaded and in p1, s2 is only in p1, and s3 is only downloaded; this split
        // decides every assertion after the removals.
        store.savePlaylistSongs(Playlist().apply { setId("p1"); setName("Road") }, arrayListOf<BaseMedia>(song("s1"), song("s2")))

        val reopened = openStore()
        // Downloads come back in the order they were added.
        assertEquals(listOf("s1", "s3"), reopened.getDownloadedSongs().map { it.id })
        assertTrue(reopened.isMediaDownloaded("s1"))

        reopened.removeDownloadedMedia(song("s1"))
        reopened.removeDownloadedMedia(song("s3"))
        assertFalse(reopened.isMediaDownloaded("s1"))
        assertNotNull("p1 still lists s1", reopened.fetchSongById("s1"))
        assertNull("no list names s3", reopened.fetchSongById("s3"))
        // Both of p1's songs are still returned after the downloads were removed, because the
        // playlist keeps its own songs.
        assertEquals(listOf("s1", "s2"), reopened.getCachedSongList("p1", listOf("s1", "s2"), false).map { it.id })
    }

    @Test
    fun aPlaylistFileThatCannotBeReadLeavesTheStoreOpenWithoutItsPlaylists() {
        // The app's log, which App makes before the store and which takes the unreadable file.
        TLoggerManager.init(ApplicationProvider.getApplicationContext(), MemoryUserProvider())
        openStore().addMediaToDownloads(song("s1"))
        // Overwrites the playlist file with JSON that breaks mid-array, so the next open cannot
        // parse it.
        File(folder.root, "playlist.store").writeText("{\"playLists\": [not a map")

        val reopened = openStore()
        assertTrue(reopened.isMediaDownloaded("s1"))
        assertFalse(reopened.containsSongPlaylist("p1"))
        // The unreadable file gave no playlists, yet the store still accepts a new one and writes
        // a file that the next open reads.
        reopened.savePlaylistSongs(Playlist().apply { setId("p1"); setName("Road") }, arrayListOf<BaseMedia>(song("s1")))
        assertTrue(openStore().isPlaylistContainsSong("p1", "s1"))
    }

    @Test
    fun aPodcastStaysOfflineUntilItsLastEpisodeIsRemoved() {
        // Podcast id 7 is looked up below by the string "7".
        val talk = Podcast(7, "Talk", "", "", isNotified = false, isLiked = false, episodes = null, categoryList = null)
        openStore().apply {
            savePodcastEpisode(talk, episode("e1"))
            savePodcastEpisode(talk, episode("e2"))
        }

        val reopened = openStore()
        assertEquals(listOf("e1", "e2"), reopened.getPodcastEpisodes("7").map { it.id })
        // Removing one of two episodes keeps the podcast cached. Removing the last one drops both
        // the cache flag and the podcast record.
        reopened.removeEpisode("7", "e1")
        assertTrue(reopened.isPodcastCached("7"))
        reopened.removeEpisode("7", "e2")
        assertFalse(reopened.isPodcastCached("7"))
        assertNull(openStore().getPodcast("7"))
    }
}
