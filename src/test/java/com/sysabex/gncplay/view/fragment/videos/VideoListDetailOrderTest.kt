package com.sysabex.gncplay.view.fragment.videos

import android.app.Application
import android.content.Context
import android.os.Looper
import android.app.DownloadManager
import android.os.Environment
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.account.AccountHelper
import app.download2.ShadowDownloadProgress
import app.media3.FollowState
import app.media3.PlaylistCardState
import app.menu.cache.MemoryMenuStore
import app.user.UserProvider
import app.prefs.PreferenceStorage
import com.google.gson.Gson
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.util.ResourceProviderImpl
import com.sysabex.gncplay.view.fragment.screens.ScreenHostActivity
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.click
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.layOut
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.recycler
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.texts
import com.sysabex.gncplay.databinding.FragmentVideoListDetailBinding
import com.sysabex.gncplay.view.fragment.VideoListDetailFragment
import com.sysabex.gncplay.view.fragment.videos.details.NewVideoListDetailFragment
import com.sysabex.model.VideoPlayList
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
import ui.order.dialogs.SingleSelectOptionsDialog
import user.UserProviderImpl
import java.time.Duration

/**
 * A video list's page (NewVideoListDetailFragment, as content links and video themes open it): it opens
 * with the stand-in's video list vp2 (its name) and its videos in the list's order; the order icon opens the sort
 * sheet (SingleSelectOptionsDialog), "by name" reorders the rows and is kept for the list, "special" puts the list's
 * own order back. A video theme's page (VideoListThemeDetailFragment) lists the theme's video lists; a tapped one
 * opens that list's page with its videos. The page's follow button follows the list on the server and shows one
 * follower more. The older video list page (VideoListDetailFragment) shows the list's videos; its offline switch keeps
 * the list offline and starts its download.
 */
// A sandbox of its own (instrumentedPackages), so that Retrofit answers on the main thread as on Android.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.videos.listdetail"])
class VideoListDetailOrderTest {

    init {
        // Before the rule's ApiService builds its Retrofit (which loads Retrofit's Platform).
        ScreensBackend.answerOnTheMainThread()
    }

    @get:Rule
    val backend = ScreensBackendRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private var controller: ActivityController<ScreenHostActivity>? = null
    private lateinit var users: UserProvider
    private var served: List<String> = emptyList()

    @Before
    fun start() {
        ScreensAppState.setUp(context)
        AnalyticsWorld.start(context)
        // What App.onCreate sets up before a list page opens: the locator's signed-in user (the page asks whether
        // the list is the user's own), the offline store, the preferences.
        users = backend.signInAsTheApp(context as Application, "video-list") { AccountHelper.getUserProvider() }
        IOManager.init(context, ScreensBackend.QuietLogger, null, users)
        ScreensAppState.setUpWhereUnset(PreferenceStorage::class.java) {
            PreferenceStorage.init(context.getSharedPreferences("video-list-prefs", Context.MODE_PRIVATE),
                users, MemoryMenuStore(), Gson())
        }
    }

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        // Lets a pending Compose frame (the sheets) run: left pending, it stalls the frame clock for later tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The locator keeps its user provider for the rest of the JVM: sign the test's user out again.
        users.clearUser()
        ScreensAppState.clearInstances(RetrofitAPI::class.java, IOManager::class.java, UserProviderImpl::class.java)
        AnalyticsWorld.clear()
        ScreenHostActivity.clearAppState()
    }

    @Test
    fun listOpensWithItsVideosAndTheSortSheetOrdersThem() {
        val info = backend.api.service.getVideoPlaylistInfo("vp2").execute().body()!!.result
        served = backend.api.service.getVideosFromVideoList("vp2", false).execute().body()!!.result.map { it.name }
        assertEquals(3, served.size)

        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get()
        val screen = NewVideoListDetailFragment.getInstance("vp2")
        host.show(screen)

        val binding = screen.binding
        // The rows the list shows once the videos came (the last value the page sets: its adapter's rows).
        assertEquals(served, awaitRows(binding.videoListRView) { it == served })
        assertEquals(info.name, binding.listNameText.text.toString())

        binding.filterView.orderTypeIcon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        choose(screen, context.getString(R.string.sort_option_name))
        assertTrue(screen.childFragmentManager.fragments.none { it is SingleSelectOptionsDialog })
        assertEquals(served.sorted(), awaitRows(binding.videoListRView) { it != served })
        // Kept for this list (the page's order key), the name option's id.
        assertEquals(1, FizyUtils.getIntValue("videoPlaylist_orderKey_vp2"))

        binding.filterView.orderTypeIcon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        choose(screen, context.getString(R.string.sort_option_special))
        assertEquals(served, awaitRows(binding.videoListRView) { it == served })
        assertEquals(5, FizyUtils.getIntValue("videoPlaylist_orderKey_vp2"))
    }

    @Test
    fun aVideoThemesListOpensThatListsPage() {
        served = backend.api.service.getVideosFromVideoList("vp2", false).execute().body()!!.result.map { it.name }
        val name = backend.api.service.getVideoPlaylistInfo("vp2").execute().body()!!.result.name

        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get()
        // The "Live" theme's page (vt2), as the video tab's themes section opens it: its one video list, vp2.
        val theme = VideoListThemeDetailFragment.newInstance("vt2", "Live")
        host.show(theme)
        val lists = recycler(theme.requireView())!!
        val row = ScreensBackend.awaitValue {
            layOut(lists, exactly = false)
            lists.findViewHolderForAdapterPosition(0)?.itemView?.takeIf { row -> texts(row).any { it.equals(name, ignoreCase = true) } }
        }

        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val page = host.supportFragmentManager.fragments.filterIsInstance<NewVideoListDetailFragment>().single()
        assertEquals(served, awaitRows(page.binding.videoListRView) { it == served })
    }

    @Test
    fun followButtonFollowsTheList() {
        val info = backend.api.service.getVideoPlaylistInfo("vp2").execute().body()!!.result
        served = backend.api.service.getVideosFromVideoList("vp2", false).execute().body()!!.result.map { it.name }

        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get()
        val screen = NewVideoListDetailFragment.getInstance("vp2")
        host.show(screen)
        awaitRows(screen.binding.videoListRView) { it == served }
        // The follow state the page asked the server for (not followed yet).
        ScreensBackend.awaitValue { screen.videoListDetailViewModel.orderState.value?.data?.takeIf { it == FollowState.NEUTRAL } }

        screen.binding.followCheckedTView.performClick()
        // The last value the answer sets: the "added to my music list" event (after the count and the follow state).
        ScreensBackend.awaitValue {
            screen.videoListDetailViewModel.resultState.value?.value?.takeIf { it == PlaylistCardState.Unselected }
        }

        // The follower count the page shows, one more; the button checked.
        val followers = "${info.likeCount + 1} "
        assertTrue(texts(screen.binding.detailInfoView).toString(), texts(screen.binding.detailInfoView).any { it.startsWith(followers) })
        assertTrue(screen.binding.followCheckedTView.isChecked())
        assertEquals(1, backend.api.service2.videoPlaylistLikeStatus("vp2").execute().body()!!.result.value)
    }

    @Test
    fun theOlderListPageShowsTheListsVideos() {
        val list = backend.api.service.getVideoPlaylistInfo("vp2").execute().body()!!.result
        served = backend.api.service.getVideosFromVideoList("vp2", false).execute().body()!!.result.map { it.name }

        val binding = openTheOlderPage(list)
        assertEquals(served, awaitRows(binding.recyclerView) { it == served })
        assertEquals(list.name, binding.listHeader.headerTitle.text.toString())
    }

    // The system's download manager with the cursor IOManager's progress poll reads.
    @Test
    @Config(shadows = [ShadowDownloadProgress::class])
    fun theOlderListPagesSwitchKeepsTheListOfflineAndDownloadsIt() {
        // The listener holds a premium package (offline listening), the phone's storage is there with room; no storage
        // permission is granted (the app's SDK keeps its downloads in its own folder).
        backend.server.givePackage(1, "501")
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        ShadowStatFs.registerStats(IOManager.getInstance().rootDirectory, 100_000, 50_000, 50_000)
        val list = backend.api.service.getVideoPlaylistInfo("vp2").execute().body()!!.result
        served = backend.api.service.getVideosFromVideoList("vp2", false).execute().body()!!.result.map { it.name }
        val binding = openTheOlderPage(list)
        awaitRows(binding.recyclerView) { it == served }

        // Another owner's list (mode 1) is kept offline whole: the page's switch keeps it and asks the system's
        // download manager for its videos.
        binding.cacheSwitch.performClick()
        val downloads = shadowOf(context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        ScreensBackend.awaitValue { downloads.requestCount.takeIf { it > 0 } }
        assertTrue(IOManager.getInstance().getVideoPlaylist("vp2") != null)
    }

    /** The older page (VideoListDetailFragment) with its arguments: the list, and mode 1 (a list of the service). */
    private fun openTheOlderPage(list: VideoPlayList): FragmentVideoListDetailBinding {
        // As App.onCreate sets it up: the page names itself to analytics through it.
        ResourceProviderImpl.init(context)
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get()
        val screen = VideoListDetailFragment().apply { arguments = bundleOf("param.playlist" to list, "param.mod" to 1) }
        host.show(screen)
        return DataBindingUtil.getBinding(screen.requireView())!!
    }

    private fun choose(screen: NewVideoListDetailFragment, option: String) {
        val sheet = screen.childFragmentManager.fragments.filterIsInstance<SingleSelectOptionsDialog>().single()
        click(sheet.requireView(), option)
    }

    /** The titles of the list's rows, laid out at a phone's size, once [done] holds for them. */
    private fun awaitRows(list: RecyclerView, done: (List<String>) -> Boolean): List<String> =
        ScreensBackend.awaitValue {
            layOut(list, exactly = false)
            val count = list.adapter?.itemCount ?: 0
            (0 until count).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
                .mapNotNull { row -> texts(row).firstOrNull { it in served } }
                .takeIf { it.size == 3 && done(it) }
        }
}
