package app.ui.playlistdetail

import android.Manifest
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import addmedia.PlaylistSearchViewModel
import addmedia.mediaRow
import app.media3.FollowState
import app.media3.PlaylistCardState
import app.menu.cache.MemoryMenuStore
import app.playlist7.PlaylistOperation
import app.playlist7.PlaylistType
import app.prefs.PreferenceStorage
import com.google.gson.Gson
import com.sysabex.api.ApiService
import com.sysabex.gncplay.ServiceLocator
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.util.LocalBroadcaster
import com.sysabex.gncplay.util.PermissionRequester
import com.sysabex.gncplay.view.fragment.mymusic.base.MediaPlaylistData
import com.sysabex.gncplay.view.fragment.mymusic.base.MediaPlaylistViewModel
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend.Companion.awaitValue
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend.QuietLogger
import com.sysabex.gncplay.manager.PackageManager
import com.sysabex.model.api.ApiResponse
import com.sysabex.model.api.RetrofitAPI
import com.sysabex.model.api.manager.TLoggerManager
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import retrofit2.Call
import session.PrefsUserSession
import user.UserProviderImpl

/**
 * The song list jobs against the backend stand-in, each change read back from the server: open, rename, remove a song,
 * reorder, follow, delete through SongListDetailViewModel as PlaylistViewModelFactory builds it (PlaylistRemoteService,
 * PlaylistRepositoryImpl, the use cases, IOManager); create through MediaPlaylistViewModel (the create/edit screen) and
 * add a song through PlaylistSearchViewModel (the add-songs sheet), each as its factory builds it.
 */
@RunWith(RobolectricTestRunner::class)
class SongListDetailJobsTest {

    @get:Rule
    val state = TemporaryFolder()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var backend: ScreensBackend
    private lateinit var api: ApiService

    @Before
    fun start() {
        // Clearing first drops any instance left by an earlier test in the same process before the
        // new ones are made.
        clearSingletons()
        backend = ScreensBackend(context, state.root.toPath())
        api = backend.api
        // What App.onCreate sets up before a list screen opens.
        AnalyticsWorld.start(context)
        val prefs = context.getSharedPreferences("lists", Context.MODE_PRIVATE)
        UserProviderImpl.init(PrefsUserSession(prefs, Gson()))
        // The signed-in user the list screens ask AccountHelper about (own list or not) comes from the locator.
        ServiceLocator.initialize(context)
        IOManager.init(context, QuietLogger, null, UserProviderImpl.getInstance())
        RetrofitAPI.init(context, UserProviderImpl.getInstance(), MemoryMenuStore(), api, PreferenceStorage.getInstance())
        TLoggerManager.init(context, UserProviderImpl.getInstance())
        LocalBroadcaster.initialize(context)
    }

    @After
    fun stop() {
        // The backend is stopped before the singletons that point at it are cleared.
        backend.stop()
        clearSingletons()
        AnalyticsWorld.clear()
    }

    @Test
    fun openedListShowsItsNameAndSongs() {
        val vm = open("u1")
        assertEquals("My Favourites", vm.getTitle().value!!.playlistName)
        // The ids are the seeded songs of list u1, in their stored order.
        assertEquals(listOf("1001", "1006"), vm.getSongListMedias().map { it.id })
    }

    @Test
    fun renamedListHasItsNewNameOnTheServer() {
        val vm = open("u1")
        vm.renamePlaylist("Evening Walk")
        // The title is read only after Ready arrives, so the rename has completed first.
        awaitValue { vm.getEvents().value?.peekContent()?.takeIf { it == PlaylistCardState.Ready } }
        assertEquals("Evening Walk", vm.getTitle().value!!.playlistName)
        assertEquals("Evening Walk", result(api.service2.getPlaylistInfo("u1")).name)
    }

    @Test
    fun removedSongLeavesTheList() {
        val vm = open("u1")
        // The song is named both by its position and by its id.
        vm.removeSongAt(0, "1001")
        awaitValue { songs("u1").takeIf { it == listOf("1006") } }
    }

    @Test
    fun reorderedSongsKeepTheNewOrder() {
        val vm = open("u1")
        // The reversed copy turns [1001, 1006] into [1006, 1001], which the server must then
        // return.
        vm.reorderSongs(ArrayList(vm.getSongListMedias().reversed()))
        awaitValue { songs("u1").takeIf { it == listOf("1006", "1001") } }
    }

    @Test
    fun followingAndUnfollowingAListChangesItsFollowStatus() {
        // Another listener's list (the stand-in's editorial lists carry no owner, which the list header needs).
        val vm = open("p5")
        // Not followed yet (the server answers 2, the neutral state).
        awaitValue { vm.getFollowState().value?.data?.takeIf { it == FollowState.NEUTRAL } }

        vm.onFollowButtonClicked()
        // 1 is the followed status; the test polls the server because the request runs
        // asynchronously.
        awaitValue { result(api.service2.playlistLikeStatus("p5")).takeIf { it == 1 } }
        awaitValue { vm.getEvents().value?.peekContent()?.takeIf { it == PlaylistCardState.Unselected } }

        vm.onFollowButtonClicked()
        // A second click must put the status back to 2, the neutral state.
        awaitValue { result(api.service2.playlistLikeStatus("p5")).takeIf { it == 2 } }
    }

    @Test
    fun deletedListIsGoneFromTheUsersLists() {
        val vm = open("u1")
        vm.deleteSongList()
        // The test waits for the Failed event before it asks the server for the user's lists.
        awaitValue { vm.getEvents().value?.peekContent()?.takeIf { it == PlaylistCardState.Failed } }
        assertFalse(result(api.service.getPlaylist()).any { it.id == "u1" })
    }

    @Test
    fun createdListIsOnTheServerWithItsName() {
        // A created activity supplies the lifecycle owner that PermissionRequester needs.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).create().get()
        val data = MediaPlaylistData(mediaPlayListType = PlaylistType.SONG_PLAYLIST, operationType = PlaylistOperation.CREATE)
        val vm = MediaPlaylistViewModel.provideFactory(context, PermissionRequester(activity, activity, Manifest.permission.CAMERA), data)
            .create(MediaPlaylistViewModel::class.java)
        val events = mutableListOf<MediaPlaylistViewModel.Event>()
        vm.viewModelScope.launch { vm.events.collect { events += it } }

        vm.setName("Rainy Day")
        vm.save(context.cacheDir)

        // The cast throws if the first event is not Created, and that makes the test fail.
        val created = awaitValue { events.firstOrNull() } as MediaPlaylistViewModel.Event.Created
        assertEquals("Rainy Day", result(api.service2.getPlaylistInfo(created.mediaPlaylistId)).name)
    }

    @Test
    fun songAddedFromTheAddSongsSheetJoinsTheList() {
        val data = MediaPlaylistData(mediaPlayListType = PlaylistType.SONG_PLAYLIST, operationType = PlaylistOperation.UPDATE,
            playlist = result(api.service2.getPlaylistInfo("u1")))
        val vm = PlaylistSearchViewModel.Factory.createViewModel(context, data).create(PlaylistSearchViewModel::class.java)
        // Song 1004 is taken from list p2, so it is not already in u1.
        val song = result(api.service2.getSongs("playlist", "p2")).first { it.id == "1004" }

        vm.addMediaToPlayList(mediaRow(song))

        awaitValue { vm.hasMediaAdded().takeIf { it } }
        // The new song is expected at the end of the list.
        assertEquals(listOf("1001", "1006", "1004"), songs("u1"))
    }

    /** The screen's view model, with the list and its songs loaded. */
    private fun open(id: String): SongListDetailViewModel {
        // No list is loaded yet; fetchPlaylist starts loading, and awaitValue holds until the song
        // list is non-null.
        val vm = PlaylistViewModelFactory(context).create(SongListDetailViewModel::class.java)
        // As the screen does: its observers keep the distinct views (title, follow state) up to date.
        vm.getTitle().observeForever {}
        vm.getFollowState().observeForever {}
        vm.fetchPlaylist(PlaylistFetchParams(id))
        awaitValue { vm.getSongList().value }
        return vm
    }

    /**
     * These ids come from the server, not from the view model, so they show what was actually
     * stored.
     */
    private fun songs(id: String) = result(api.service2.getSongs("playlist", id)).map { it.id }

    /**
     * The call runs synchronously, and the !! makes an empty body fail the test.
     */
    private fun <T> result(call: Call<ApiResponse<T>>): T = call.execute().body()!!.result

    /**
     * TLoggerManager holds its instance in a field named mInstance, so that field is cleared in a
     * separate call.
     */
    private fun clearSingletons() {
        ScreensAppState.clearInstances(ApiService::class.java, UserProviderImpl::class.java, IOManager::class.java,
            LocalBroadcaster::class.java, RetrofitAPI::class.java, PackageManager::class.java)
        ScreensAppState.clearInstances(TLoggerManager::class.java, field = "mInstance")
    }
}
