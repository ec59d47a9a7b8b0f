package app.moreoptions

import android.app.Application
import android.os.Looper
import app.account.UserListChecker
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.ui.playlistdetail.PlaylistFetchParams
import app.ui.playlistdetail.PlaylistViewModelFactory
import app.ui.playlistdetail.SongListDetailViewModel
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.manager.PackageManager
import com.sysabex.gncplay.util.LocalBroadcaster
import com.sysabex.gncplay.view.fragment.screens.ComposeTexts
import com.sysabex.gncplay.view.fragment.screens.ScreenHostActivity
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend.Companion.awaitValue
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend.QuietLogger
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
import com.sysabex.model.api.RetrofitAPI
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
import share.FizyShareDialog
import user.UserProviderImpl

/**
 * Issue 10, job "more-options menu on a song", as a song row's "more" button runs it (NewSongListDetailFragment
 * .onRightOperationClick): the list screen's view model (from its factory, the user's own list loaded from the stand-in)
 * builds the song's sheet (buildSongOptions); shown, it offers "remove from this list" (own list) among the song's
 * options; tapping its share tile opens the share sheet for that song.
 */
@RunWith(RobolectricTestRunner::class)
// A screen tall enough for the whole sheet: its rows and tiles below the fold are not composed.
@Config(qualifiers = "w400dp-h1600dp")
class SongOptionsFromTheListTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private var host: ActivityController<ScreenHostActivity>? = null

    @Before
    fun start() {
        // What App.onCreate sets up before a list screen opens.
        AnalyticsWorld.start(app)
        ScreensAppState.setUp(app)
        val users = backend.signInAsTheApp(app, "song-options")
        IOManager.init(app, QuietLogger, null, users)
        // The owner check of lists (UserListChecker, made once per process over the locator's provider) knows the user.
        UserListChecker.getInstance().saveUser(users.getUser()!!)
        LocalBroadcaster.initialize(app)
    }

    @After
    fun stop() {
        UserListChecker.getInstance().clearUser()
        host?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        ScreensAppState.clearInstances(UserProviderImpl::class.java, IOManager::class.java, LocalBroadcaster::class.java,
            RetrofitAPI::class.java, PackageManager::class.java)
        ScreensAppState.clear()
        AnalyticsWorld.clear()
    }

    @Test
    fun ownListSongSheetOffersRemovalAndItsShareTileSharesTheSong() {
        val list = PlaylistViewModelFactory(app).create(SongListDetailViewModel::class.java)
        list.fetchPlaylist(PlaylistFetchParams("u1"))
        awaitValue { list.getSongList().value }
        val song = list.getSongListMedias().first()

        val activity = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { host = it }.get()
        val sheet = list.buildSongOptions(song)!!.build(null)
        sheet.show(activity.supportFragmentManager, "more")
        shadowOf(Looper.getMainLooper()).idle()
        val options = ViewModelProvider(sheet)[MoreOptionsViewModel::class.java]
        assertTrue(options.listMenuItems.value.map { it.action }.containsAll(
            listOf(MoreOptionsDialog.REMOVE_FROM_LIST, MoreOptionsDialog.ADD_TO_QUEUE, MoreOptionsDialog.GO_TO_ARTIST)))

        val share = options.bottomMenuItems.value.single { it.action == MoreOptionsDialog.SHARE_MEDIA }
        ComposeTexts.laidOut(sheet.requireView())
        ComposeTexts.click(sheet.requireView(), share.title)
        shadowOf(Looper.getMainLooper()).idle()

        val shareSheet = activity.supportFragmentManager.fragments.filterIsInstance<FizyShareDialog>().single()
        assertEquals(FizyShareDialog.SHARE_MEDIA, shareSheet.moreOptionsData?.action)
        assertEquals(song.id, shareSheet.moreOptionsData?.media?.id)
        assertTrue(sheet.isRemoving || !sheet.isAdded)
    }
}
