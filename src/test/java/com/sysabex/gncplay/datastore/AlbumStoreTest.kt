/*
 * Checks that AlbumStore writes an album and its song ids under a temporary folder, so that a
 * second store built on the same folder reads them back. It also checks that saving the same album
 * again merges in only unseen songs, and that a removal persists. RxJava's IO scheduler is
 * replaced with a trampoline before each test, so work the store puts on that scheduler runs at
 * once on the calling thread. The hooks are reset after each test.
 */
package com.sysabex.gncplay.datastore

import au.com.gridstone.rxstore.converters.GsonConverter
import com.google.gson.Gson
import com.sysabex.gncplay.analytics.duration.NoOpLogger
import com.sysabex.model.Album
import com.sysabex.model.Song
import com.sysabex.model.base.BaseMedia
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

/** Offline store: an album kept for offline use is there again when the app's store is opened anew. */
class AlbumStoreTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Before
    fun saveAtOnce() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

    @After
    fun reset() = RxJavaPlugins.reset()

    /**
     * Each call builds a new store over the same folder, which is how a restart is simulated.
     */
    private fun openStore() = AlbumStore(folder.root, GsonConverter(Gson()), ExceptionHandler(NoOpLogger()))

    private fun song(id: String) = Song().apply { setId(id) }

    private val album = Album().apply { setId("a1"); setName("Live") }

    @Test
    fun albumAndSongsAreReadBackByTheNextStore() {
        openStore().addAlbumAndSongs(album, arrayListOf<BaseMedia>(song("s1"), song("s2")))

        val reopened = openStore()
        assertEquals("Live", reopened.fetchAlbum("a1")?.name)
        assertEquals(listOf("s1", "s2"), reopened.getAlbumSongIds("a1"))
    }

    @Test
    fun savingAgainAddsOnlyNewSongsAndRemovalIsKept() {
        val store = openStore()
        store.addAlbumAndSongs(album, arrayListOf<BaseMedia>(song("s1")))
        store.addAlbumAndSongs(album, arrayListOf<BaseMedia>(song("s1"), song("s3")))
        assertEquals(listOf("s1", "s3"), openStore().getAlbumSongIds("a1"))

        store.removeAlbum("a1")
        assertEquals(emptyList<String>(), openStore().getAlbumSongIds("a1"))
    }
}
