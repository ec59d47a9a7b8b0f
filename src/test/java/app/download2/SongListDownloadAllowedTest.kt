package app.download2

import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import app.account.AccountHelper
import app.download3.DownloadStateRepositoryImpl
import app.user.UserProvider
import app.media3.AvailabilityState
import app.media3.PlaylistCardState
import app.ui.playlistdetail.PlaylistFetchParams
import app.ui.playlistdetail.PlaylistViewModelFactory
import app.ui.playlistdetail.SongListDetailViewModel
import com.sysabex.api.ApiService
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.manager.PackageManager
import com.sysabex.gncplay.util.LocalBroadcaster
import com.sysabex.gncplay.view.fragment.offline.OfflineDownloadListMainFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.gncplay.view.fragment.screens.ScreenHostActivity
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend.Companion.awaitValue
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend.QuietLogger
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.layOut
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.recycler
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.texts
import com.sysabex.model.api.RetrofitAPI
import com.sysabex.model.base.BaseMedia
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDownloadManager
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import user.UserProviderImpl
import java.io.File
import java.net.URL

/**
 * The job "downloads and the offline library", the allowed path (the refusal: SongListDownloadTest). The
 * stand-in's listener holds a premium package (a test's own call, BackendServer.givePackage), so user/capability
 * gives offline listening; download on their list u1 (SongListDetailViewModel.prepareOfflineDownload, as the screen
 * calls it) makes IOManager ask the system's download manager for each song's media at the stand-in; the test plays
 * the system's part (fetches each request into its destination and sends DOWNLOAD_COMPLETE), the app's
 * OfflineCompletedReceiver keeps the songs, and the offline library (My Music's offline screen) lists the list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowDownloadProgress::class])
class SongListDownloadAllowedTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private var host: ActivityController<ScreenHostActivity>? = null
    private lateinit var users: UserProvider

    @Before
    fun start() {
        // The phone's storage is there (Robolectric's starts removed): IOManager downloads only onto mounted storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        AnalyticsWorld.start(app)
        ScreensAppState.setUp(app)
        // The locator's signed-in user: the list page asks it whether the list is the user's own.
        users = backend.signInAsTheApp(app, "downloads-allowed") { AccountHelper.getUserProvider() }
        IOManager.init(app, QuietLogger, null, users)
        // ... with room for the songs (IOManager asks for 15 MB a song).
        ShadowStatFs.registerStats(IOManager.getInstance().rootDirectory, 100_000, 50_000, 50_000)
        LocalBroadcaster.initialize(app)
        ScreensAppState.setUpWhereUnset(DownloadStateRepositoryImpl::class.java) { DownloadStateRepositoryImpl.initialize(IOManager.getInstance()) }
        // No storage permission is granted: the app writes its downloads into its own folder (SDK 35).
    }

    @After
    fun stop() {
        host?.pause()?.stop()?.destroy()
        // The locator keeps its user provider for the rest of the JVM: sign the test's user out again.
        users.clearUser()
        // The packages PackageManager saved go too (the settings store outlives the test).
        PackageManager.getInstance().wipePackages()
        ScreensAppState.clearInstances(UserProviderImpl::class.java, IOManager::class.java, LocalBroadcaster::class.java,
            RetrofitAPI::class.java, PackageManager::class.java, ApiService::class.java)
        ScreensAppState.clear()
        AnalyticsWorld.clear()
    }

    @Test
    fun listenerWithAPremiumPackageDownloadsTheListAndFindsItInTheOfflineLibrary() {
        backend.server.givePackage(1, "501")
        val vm = PlaylistViewModelFactory(app).create(SongListDetailViewModel::class.java)
        val songs = downloadTheList(vm)
        val io = IOManager.getInstance()
        assertEquals(listOf("u1"), io.downloadedPlaylists.map { it.id })
        assertEquals(songs.map { it.id }.toSet(), io.getCachedPlaylistSongs("u1", false).map { it.id }.toSet())

        // The list row's downloaded mark (SelectableMediaAdapter: hasDownloadedContent) reads the listener's packages,
        // which the sign-in fetches into PackageManager (PreLoginActivity.onLoginSucceeded).
        assertFalse(io.hasDownloadedContent("u1"))
        PackageManager.getInstance().refreshPackages()
        awaitValue { PackageManager.getInstance().hasOfflinePackage().takeIf { it } }
        assertTrue(io.hasDownloadedContent("u1"))

        // My Music's offline screen (its one page, OfflineListFragment) lists the list.
        val screen = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { host = it }.get()
            .show(OfflineDownloadListMainFragment.newInstance(0))
        val name = vm.getSongList().value!!.playlist!!.name
        val rows = awaitValue { recycler(screen.window.decorView.also { layOut(it) })?.takeIf { it.adapter?.itemCount == 1 } }
        layOut(rows)
        assertTrue(texts(rows).toString(), texts(rows).contains(name))
    }

    /**
     * The songs' downloaded mark: on the list's page (NewSongListDetailFragment, told by IOManager as each
     * download completes) each downloaded song's row shows the cached mark (MediaRowStyler, IOManager.getCacheStatus).
     */
    @Test
    fun theListsPageMarksEachDownloadedSong() {
        backend.server.givePackage(1, "501")
        // What the sign-in fetched (PreLoginActivity.onLoginSucceeded).
        PackageManager.getInstance().refreshPackages()
        awaitValue { PackageManager.getInstance().hasOfflinePackage().takeIf { it } }
        val page = NewSongListDetailFragment.getInstance("u1")
        Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { host = it }.get().show(page)

        val songs = downloadTheList(PlaylistViewModelFactory(app).create(SongListDetailViewModel::class.java))
        val cached = app.getString(R.string.automation_offline_mode_dot_cached)
        awaitValue { marks(page.requireView().also { layOut(it) }).takeIf { it.count { mark -> mark == cached } == songs.size } }
    }

    /**
     * Downloads the listener's list u1 as its page does (SongListDetailViewModel.prepareOfflineDownload, all the songs
     * chosen) and plays the system's part; returns the songs once IOManager kept them.
     */
    private fun downloadTheList(vm: SongListDetailViewModel): List<BaseMedia> {
        vm.getOfflineState().observeForever {}
        vm.getEvents().observeForever {}
        vm.fetchPlaylist(PlaylistFetchParams("u1"))
        awaitValue { vm.getSongList().value }
        awaitValue { vm.getOfflineState().value?.data?.takeIf { it == AvailabilityState.ONLINE } }
        val songs = ArrayList(vm.getSongListMedias())

        vm.prepareOfflineDownload(songs)
        // Their own list: the screen offers choosing the songs (Selected opens the sheet); all of them, then OK.
        awaitValue { vm.getEvents().value?.peekContent()?.takeIf { it == PlaylistCardState.Selected } }
        vm.downloadMedias(songs)

        // The system's download manager is asked for each song's media at the stand-in (and for its cover).
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        val requests = awaitValue { (0 until downloads.requestCount).takeIf { it.count() == 2 * songs.size } }
            .map { Shadow.extract<ShadowDownloadManager.ShadowRequest>(downloads.getRequest(it.toLong())) }
        val media = requests.map { it.uri.toString() }
        songs.forEach { song -> assertTrue(media.toString(), media.any { it.startsWith(backend.server.baseUrl) && it.endsWith("media/song/${song.id}.wav") }) }

        // The system's part: each file fetched into the destination asked for, then DOWNLOAD_COMPLETE.
        requests.forEachIndexed { id, shadow ->
            val file = File(shadow.destination.path!!).apply { parentFile?.mkdirs() }
            URL(shadow.uri.toString()).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            shadow.status = DownloadManager.STATUS_SUCCESSFUL
            shadow.totalSize = file.length()
            shadow.bytesSoFar = file.length()
            app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id.toLong()))
        }
        val io = IOManager.getInstance()
        // The last download's task takes its wrapper off last.
        awaitValue { io.downloadedPlaylists.takeIf { io.downloadWrappers.isEmpty() && it.isNotEmpty() } }
        return songs
    }

    /** What the shown icons say (the rows' marks: BindingAdapters.bindOfflineModeDescription). */
    private fun marks(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ImageView -> listOf("${view.contentDescription}")
        view is ViewGroup -> (0 until view.childCount).flatMap { marks(view.getChildAt(it)) }
        else -> emptyList()
    }
}

/**
 * Robolectric's download manager, with the cursor IOManager's progress poll reads (its own lacks getDouble and
 * isAfterLast): the same rows, copied into a MatrixCursor.
 */
@Implements(DownloadManager::class)
class ShadowDownloadProgress : ShadowDownloadManager() {
    @Implementation
    override fun query(query: DownloadManager.Query): Cursor {
        val columns = arrayOf(DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS, DownloadManager.COLUMN_REASON,
            DownloadManager.COLUMN_TOTAL_SIZE_BYTES, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
        val rows = MatrixCursor(columns)
        super.query(query).use { found ->
            // status and reason are read as ints (its getLong has only the id and the sizes)
            while (found.moveToNext()) rows.addRow(columns.map { found.getColumnIndex(it).let { i -> if (i in 2..3) found.getInt(i).toLong() else found.getLong(i) } })
        }
        return rows
    }
}
