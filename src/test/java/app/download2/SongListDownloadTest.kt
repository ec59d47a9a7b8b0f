package app.download2

import android.Manifest
import android.app.Application
import android.app.DownloadManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.media3.AvailabilityState
import app.media3.PlaylistCardState
import app.ui.playlistdetail.PlaylistFetchParams
import app.ui.playlistdetail.PlaylistViewModelFactory
import app.ui.playlistdetail.SongListDetailViewModel
import com.sysabex.api.ApiService
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.manager.PackageManager
import com.sysabex.gncplay.util.LocalBroadcaster
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend.Companion.awaitValue
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend.QuietLogger
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
import com.sysabex.model.api.RetrofitAPI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import user.UserProviderImpl

/**
 * The job "downloads and the offline library": the listener taps download on a song list (the offline button or
 * the more-options "download" row both call NewSongListDetailFragment.onClickOfflineDownload, which, with the storage
 * permission, hands the list's songs to SongListDetailViewModel.prepareOfflineDownload). Offline listening is a
 * premium right: the view model asks CapabilityManager, which asks the server (user/capability); the backend
 * stand-in's listener holds no package, so the download is refused - the screen is sent Retrying, which it shows as
 * the premium upsell - and nothing is saved, requested from the system's download manager or listed by the offline
 * library (IOManager.getDownloadedPlaylists, what OfflineListViewModel lists). The allowed download (a listener
 * given a premium package): SongListDownloadAllowedTest.
 */
@RunWith(RobolectricTestRunner::class)
class SongListDownloadTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        // What App.onCreate sets up before a list screen opens: the capability manager, the signed-in user and the
        // API, the offline store (IOManager), the logger and broadcaster the stores use.
        AnalyticsWorld.start(app)
        ScreensAppState.setUp(app)
        val users = backend.signInAsTheApp(app, "downloads")
        IOManager.init(app, QuietLogger, null, users)
        LocalBroadcaster.initialize(app)
        // The screen asks for the storage permission before it hands the songs on; the listener gave it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun stop() {
        ScreensAppState.clearInstances(UserProviderImpl::class.java, IOManager::class.java, LocalBroadcaster::class.java,
            RetrofitAPI::class.java, PackageManager::class.java, ApiService::class.java)
        ScreensAppState.clear()
        AnalyticsWorld.clear()
    }

    @Test
    fun listenerWithoutAPackageIsRefusedAndTheOfflineLibraryStaysEmpty() {
        val vm = PlaylistViewModelFactory(app).create(SongListDetailViewModel::class.java)
        // The screen's observers (the offline state is only kept while observed).
        vm.getOfflineState().observeForever {}
        vm.getEvents().observeForever {}
        vm.fetchPlaylist(PlaylistFetchParams("u1"))
        awaitValue { vm.getSongList().value }
        // Not kept offline yet (fetchPlaylist asks IOManager).
        awaitValue { vm.getOfflineState().value?.data?.takeIf { it == AvailabilityState.ONLINE } }

        vm.prepareOfflineDownload(ArrayList(vm.getSongListMedias()))

        awaitValue { vm.getEvents().value?.peekContent()?.takeIf { it == PlaylistCardState.Retrying } }
        assertEquals(AvailabilityState.ONLINE, vm.getOfflineState().value?.data)
        val io = IOManager.getInstance()
        assertNull(io.getPlaylist("u1"))
        assertTrue(io.downloadedPlaylists.isEmpty())
        assertEquals(0, shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).requestCount)
    }
}
