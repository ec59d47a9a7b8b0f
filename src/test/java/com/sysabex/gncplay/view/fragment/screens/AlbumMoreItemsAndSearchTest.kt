/*
 * Fetches album 101's songs from the rule's backend, shows them on the more-items page and checks
 * the two rows, then opens the search dialog over the same songs and checks that typed text
 * filters them. start wires the app-wide singletons the screens read before each test: the API
 * with an in-memory menu store and a user provider, the user session, the I/O manager and the
 * broadcaster. stop takes down the activity and the media session, empties GradientCache's string
 * cache and clears those singletons, so the next test starts without them. The controller and
 * session fields exist so stop can dispose of what the test made; either stays null if the test
 * fails earlier.
 */
package com.sysabex.gncplay.view.fragment.screens

import android.app.Application
import android.content.Context
import android.os.Looper
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.util.LruCache
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.menu.cache.MemoryMenuStore
import app.offline.GradientCache
import app.user.MemoryUserProvider
import com.google.gson.Gson
import com.sysabex.gncplay.R
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.manager.PackageManager
import com.sysabex.gncplay.util.LocalBroadcaster
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.view.adapter.recyclerAdapter.SimpleMediaAdapter
import com.sysabex.gncplay.view.fragment.SearchInListFragment
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.recycler
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.texts
import com.sysabex.gncplay.view.fragment.songs.MoreMediaItemsFragment
import com.sysabex.gncplay.view.fragment.songs.NortaVan
import com.sysabex.gncplay.widget.FizyEditText
import com.sysabex.model.api.RetrofitAPI
import com.sysabex.model.base.FizyMediaSource
import com.sysabex.model.base.MediaItem
import dialog.ParentDialogFragment
import session.PrefsUserSession
import user.UserProviderImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * An album's song lists: the album's songs (the stand-in's album 101, fetched as AlbumSongsPresenter
 * fetches them) handed to the more-items page as AlbumSongsFragment.showMoreMediaItems hands them show as its rows;
 * the album's search button (AlbumDetailFragment: the songs in GradientCache, then ParentDialogFragment) opens
 * SearchInListFragment, which lists them all and, as text is typed, keeps those whose title or artist contains it,
 * whatever the case (MediaSearchViewModel.filter).
 */
@RunWith(RobolectricTestRunner::class)
class AlbumMoreItemsAndSearchTest {

    /**
     * Each test gets its own backend; its api goes to RetrofitAPI.init below and also serves the
     * test's direct song fetch.
     */
    @get:Rule
    val backend = ScreensBackendRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Set by the test so stop can pause, stop and destroy the activity; the safe calls in stop
     * skip it when still null.
     */
    private var controller: ActivityController<ScreenHostActivity>? = null
    /**
     * Kept so stop can release the session the test created.
     */
    private var session: MediaSessionCompat? = null

    @Before
    fun start() {
        ScreensAppState.setUp(app)
        AnalyticsWorld.start(app)
        val users = MemoryUserProvider()
        // The same in-memory user provider is given to IOManager below, so both read one user.
        RetrofitAPI.init(app, users, MemoryMenuStore(), backend.api, null)
        // What App.onCreate sets up for the song lists: the offline library (its store reads the app's user provider)
        // and the app's broadcaster.
        UserProviderImpl.init(PrefsUserSession(app.getSharedPreferences("album-more", Context.MODE_PRIVATE), Gson()))
        IOManager.init(app, ScreensBackend.QuietLogger, null, users)
        LocalBroadcaster.initialize(app)
    }

    @After
    fun stop() {
        // The activity goes down before the singletons its screens used are cleared below.
        controller?.pause()?.stop()?.destroy()
        session?.release()
        // GradientCache is an object shared by every test in the JVM; without evicting its private
        // stringCache, the songs stored under search_in_list_key would outlive this test.
        @Suppress("UNCHECKED_CAST")
        (GradientCache::class.java.getDeclaredField("stringCache").apply { isAccessible = true }
            .get(GradientCache) as LruCache<String, Any?>).evictAll()
        // Clears the instances start created, plus PackageManager's.
        ScreensAppState.clearInstances(RetrofitAPI::class.java, IOManager::class.java, UserProviderImpl::class.java,
            LocalBroadcaster::class.java, PackageManager::class.java)
        AnalyticsWorld.clear()
        ScreenHostActivity.clearAppState()
    }

    @Test
    fun moreItemsShowTheAlbumsSongsAndSearchInListFiltersThemByTheTypedText() {
        // setup() takes the activity through create, start and resume, so fragments can be shown
        // in it.
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get()
        // execute() runs the call on the test thread; the !! fails the test if the body is
        // missing.
        val songs = backend.api.service.getSongsWithStreamable("album", "101", false).execute().body()!!.result

        val more = MoreMediaItemsFragment.newInstance(NortaVan("Neon Harbour", songs), true)
        host.show(more)
        val rows = more.requireView().findViewById<RecyclerView>(R.id.moreMediaItemsRView)
        // Waits until the block yields a value, here until the list has exactly two children, one
        // row per song.
        ScreensBackend.awaitValue { rows.takeIf { it.childCount == 2 } }
        for ((i, name) in listOf("City Lights", "Summer Ferry").withIndex()) {
            // Row 0 must show City Lights and row 1 Summer Ferry; the message names the song and
            // row that failed.
            assertTrue("$name in row $i", name in texts(rows.getChildAt(i)))
        }

        // The player's session, as MediaPlaybackActivity sets it once the player service is connected.
        session = MediaSessionCompat(host, "album-search")
        // Code that looks up the activity's MediaControllerCompat then finds one bound to this
        // session.
        MediaControllerCompat.setMediaController(host, MediaControllerCompat(host, session!!.sessionToken))
        GradientCache.putValue("search_in_list_key", songs)
        ParentDialogFragment.newInstance("Neon Harbour", FizyMediaSource.UNKNOWN).show(host.supportFragmentManager)
        // Runs the queued main-thread work, so the dialog and its child search fragment are
        // created before they are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails the test if no fragment carries this tag.
        val dialog = host.supportFragmentManager.findFragmentByTag("ParentDialogFragment") as ParentDialogFragment
        // single() throws unless the dialog holds exactly one child fragment.
        val search = dialog.childFragmentManager.fragments.single() as SearchInListFragment
        val results = recycler(search.requireView())!!
        // With nothing typed, both songs are listed in the order they were fetched.
        assertEquals(listOf("City Lights", "Summer Ferry"), titles(results))

        // Upper case checks that matching ignores case: "FERRY" keeps "Summer Ferry" and drops
        // "City Lights".
        search.requireView().findViewById<FizyEditText>(R.id.editTextSearch).setText("FERRY")
        // Lets queued main-thread work, such as the list update, run before the adapter is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Summer Ferry"), titles(results))
    }

    /**
     * Only the first itemCount entries of the adapter's items count as shown; each is cast to
     * MediaItem to read its title.
     */
    private fun titles(list: RecyclerView) =
        (list.adapter as SimpleMediaAdapter).items.take(list.adapter!!.itemCount).map { (it as MediaItem<*>).getTitle() }
}
