/*
 * Runs the add-songs screen and the playlist view model in a Robolectric host activity against the
 * backend rule's server, then reads that server back to check what they did. start signs in and
 * hands the resulting users to IOManager before each test. stop shuts the activity down before it
 * clears the user, the singletons, analytics and host state, so each test starts again from
 * nothing. Expected lists, songs and search hits come from the same service the screen calls, not
 * from fixed values. Waits go through ScreensBackend.awaitValue, whose blocks return null through
 * takeIf until the awaited state is reached.
 */
package com.sysabex.gncplay.view.fragment.mymusic

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.playlist2.CreatePlaylistPayload
import app.usecase.Result
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.view.fragment.mymusic.mylists.song.AddSongsToMyPlayListFragment
import com.sysabex.gncplay.view.fragment.screens.ScreenHostActivity
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.layOut
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.texts
import com.sysabex.model.api.RetrofitAPI
import com.sysabex.model.base.BaseMedia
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
import org.robolectric.annotation.Config
import playlist.viewmodel.PlaylistViewModel
import playlist.viewmodel.PlaylistViewModelFactory
import user.UserProviderImpl

/**
 * Adding songs to one's list (AddSongsToMyPlayListFragment, opened with the list and its suggested songs)
 * shows the suggestions, then what the typed text finds on the backend stand-in; a found song's add button adds it to
 * the list on the stand-in. A new list made with no songs (My Lists' create button) is made on the stand-in and
 * reported as made.
 */
// A sandbox of its own (instrumentedPackages), so that Retrofit answers on the main thread as on Android.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.sysabex.gncplay.view.fragment.mymusic.addsongs"])
class AddSongsToListTest {

    init {
        // Kotlin runs init blocks and property initializers in declaration order, so this runs
        // before the backend rule below is constructed.
        ScreensBackend.answerOnTheMainThread()
    }

    @get:Rule
    val backend = ScreensBackendRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Null when a test ends before building a host; the ?. chain in stop then skips the lifecycle
     * calls.
     */
    private var controller: ActivityController<ScreenHostActivity>? = null

    @Before
    fun start() {
        // Order matters: sign-in returns the users that IOManager.init needs, so IOManager comes
        // last.
        ScreensAppState.setUp(app)
        AnalyticsWorld.start(app)
        // "add-songs" is the preferences name the signed-in user is kept under, separate from
        // other tests' names.
        val users = backend.signInAsTheApp(app, "add-songs")
        IOManager.init(app, ScreensBackend.QuietLogger, null, users)
    }

    @After
    fun stop() {
        // The host goes down before the singletons it used are cleared beneath it.
        controller?.pause()?.stop()?.destroy()
        UserProviderImpl.getInstance().clearUser()
        // Drops these instances so the next test's start creates them anew.
        ScreensAppState.clearInstances(RetrofitAPI::class.java, IOManager::class.java, UserProviderImpl::class.java)
        AnalyticsWorld.clear()
        ScreenHostActivity.clearAppState()
    }

    @Test
    fun suggestionsShowThenTheFoundSongsAndAFoundSongIsAddedToTheList() {
        // List u1 is the one edited, and songs 1001 and 1002 are the suggestions; all are read
        // before the screen opens.
        val list = backend.api.service.getPlaylistInfo("u1").execute().body()!!.result
        val suggested = arrayListOf<BaseMedia>(backend.api.service.getSongInfo("1001").execute().body()!!.result,
            backend.api.service.getSongInfo("1002").execute().body()!!.result)
        val found = backend.api.service2.getTypedSearch("song", "rust", 1, 50).execute().body()!!.result
        // Without hits, found[0] below would throw and the add step would test nothing.
        assertTrue(found.isNotEmpty())

        // setup() takes the activity through create, start and resume, and the controller is
        // stored for stop.
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get()
        val screen = AddSongsToMyPlayListFragment.newInstance(suggested, list)
        host.show(screen)
        val songs = screen.requireView().findViewById<RecyclerView>(R.id.songsRecyclerView)
        // Waiting for the first suggestion's name first means the count below is of the
        // suggestions, not of a not-yet-filled adapter.
        firstRow(songs, suggested[0].name)
        assertEquals(suggested.size, songs.adapter!!.itemCount)

        screen.requireView().findViewById<EditText>(R.id.searchEText).setText("rust")
        // Passes only once row 0 shows the first search hit's label, i.e. the typed text has
        // replaced the suggestions.
        val row = firstRow(songs, found[0].label)
        assertEquals(found.size, songs.adapter!!.itemCount)

        row.findViewById<View>(R.id.ivRightOperation).performClick()
        // Reads the list again until its count is exactly one more, e.g. a list of 5 songs is
        // waited on until it has 6.
        val songCount = ScreensBackend.awaitValue {
            backend.api.service.getPlaylistInfo("u1").execute().body()!!.result.songCount.takeIf { it == list.songCount + 1 }
        }
        assertEquals(list.songCount + 1, songCount)
    }

    @Test
    fun aNewListWithNoSongsIsMadeAndReportedAsMade() {
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get()
        // The view model is scoped to the host activity, which is also the factory's argument.
        val lists = ViewModelProvider(host, PlaylistViewModelFactory(host))[PlaylistViewModel::class.java]

        lists.createPlaylist(CreatePlaylistPayload(null, "Road trip", true, false, null, false))
        val made = ScreensBackend.awaitValue { lists.playlistState.value?.peekContent() }

        // The cast throws if the creation produced anything but Result.Success, which fails the
        // test.
        assertEquals("Road trip", ((made as Result.Success).value.resultPlaylist)!!.name)
    }

    /**
     * Lays the list out on each try so view holders exist for the adapter's current data, and
     * accepts row 0 only when it holds the given name, so a row left from earlier data does not
     * count.
     */
    private fun firstRow(list: RecyclerView, name: String): View = ScreensBackend.awaitValue {
        layOut(list, exactly = false)
        list.findViewHolderForAdapterPosition(0)?.itemView?.takeIf { name in texts(it) }
    }
}
