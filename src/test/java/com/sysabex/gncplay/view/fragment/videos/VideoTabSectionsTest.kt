package com.sysabex.gncplay.view.fragment.videos

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.menu.cache.MemoryMenuStore
import app.moreoptions.MoreOptionsDialog
import com.google.gson.Gson
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.view.fragment.screens.ScreenHostActivity
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.layOut
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.recycler
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.texts
import com.sysabex.model.OfflineFeedV2
import com.sysabex.model.WatchEventV2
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
import session.PrefsUserSession
import user.UserProviderImpl
import java.time.Duration

/**
 * The video tab (VideoFragment) adds the sections its menu lists, in the menu's order; its other sections
 * (as VideoFragment adds them): editors' choice (EditorChoiceVideosFragment),
 * popular clips (VideoClipsMonthlyFragment, mode 2 with 4 placeholder rows) and recently watched
 * (RecentlyWatchedFragment) replace their placeholder rows with the stand-in's videos of that section; a row's
 * "more" button opens the options sheet of that video (MoreOptionsDialog with the video, queue, play next, add to
 * list, go to artist, share).
 */
// A sandbox of its own (instrumentedPackages), so that Retrofit answers on the main thread as on Android.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.videos.sections"])
class VideoTabSectionsTest {

    init {
        // Before the rule's ApiService builds its Retrofit (which loads Retrofit's Platform).
        ScreensBackend.answerOnTheMainThread()
    }

    @get:Rule
    val backend = ScreensBackendRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private var controller: ActivityController<ScreenHostActivity>? = null

    @Before
    fun start() {
        ScreensAppState.setUp(context)
        AnalyticsWorld.start(context)
        UserProviderImpl.init(PrefsUserSession(context.getSharedPreferences("video-sections", Context.MODE_PRIVATE), Gson()))
        IOManager.init(context, ScreensBackend.QuietLogger, null, UserProviderImpl.getInstance())
        RetrofitAPI.init(context, null, MemoryMenuStore(), backend.api, null)
    }

    @After
    fun stop() {
        // Destroying the host disposes the screens (their app-wide broadcast receivers go with it).
        controller?.pause()?.stop()?.destroy()
        // Lets a pending Compose frame (the sheets) run: left pending, it stalls the frame clock for later tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        ScreensAppState.clearInstances(RetrofitAPI::class.java, IOManager::class.java, UserProviderImpl::class.java)
        AnalyticsWorld.clear()
        ScreenHostActivity.clearAppState()
    }

    @Test
    fun videoTabAddsTheMenusSectionsInMenuOrder() {
        // The stand-in's menu (tabMenu.videos): new videos 11 (local and foreign), popular 12, editors' choice 13,
        // recently watched 14, video lists 15.
        RetrofitAPI.getInstance().setMenu(backend.api.service.getApplicationMenu().execute().body()!!.result)
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get()
        val tab = VideoFragment.newInstance()
        host.show(tab)
        shadowOf(Looper.getMainLooper()).idle()

        val sections = tab.requireView().findViewById<ViewGroup>(R.id.menuContainerLayout)
        val shown = (0 until sections.childCount).map { sections.getChildAt(it) }.filterIsInstance<FrameLayout>()
            .map { frame -> tab.childFragmentManager.findFragmentById(frame.id)!! }
            .map { it.javaClass.simpleName + (it.arguments?.getString("arg.contianer.key")?.let { key -> " $key" } ?: "") }
        assertEquals(listOf("NewRelasedVideosFragment recent_videos_local", "NewRelasedVideosFragment recent_videos_foreign",
            "VideoClipsMonthlyFragment", "EditorChoiceVideosFragment", "RecentlyWatchedFragment", "VideoListsThemeFragment"), shown)
    }

    @Test
    fun editorsChoiceShowsItsVideosAndARowsMoreButtonOpensItsOptions() {
        val expected = backend.api.service.getEditorChoiceVideosV2("editors_choice_videos", 1, 50)
            .execute().body()!!.result.list
        val screen = EditorChoiceVideosFragment.newInstance()
        val list = open(screen)

        assertEquals(expected.map { it.name }, awaitRows(list, expected.map { it.name }))
        assertOptionsOf(screen, list, expected[0].id)
    }

    @Test
    fun popularClipsShowTheMostWatchedVideos() {
        val expected = backend.api.service.mostPopularVideosV2("most_watched_videos", 1, 50)
            .execute().body()!!.result.list.map { it.name }
        val screen = VideoClipsMonthlyFragment.newInstance(2, 4)
        val list = open(screen)

        // The section shows at most its item limit (4) of them.
        assertEquals(expected.take(4), awaitRows(list, expected))
    }

    @Test
    fun recentlyWatchedShowsTheWatchedVideosLatestFirst() {
        // Two videos watched, as the player reports them (the feed of watch events).
        backend.api.service.feedOfflineV2(OfflineFeedV2("1", watchEvents = listOf(
            WatchEventV2(videoId = "2004"), WatchEventV2(videoId = "2002")))).execute()
        val expected = backend.api.service.getLatestWatchedVideos(1, 50).execute().body()!!.result
        assertEquals(listOf("2002", "2004"), expected.map { it.id })

        val screen = RecentlyWatchedFragment.newInstance()
        val list = open(screen)

        assertEquals(expected.map { it.name }, awaitRows(list, expected.map { it.name }))
        assertOptionsOf(screen, list, "2002")
    }

    private fun open(screen: Fragment): RecyclerView {
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get()
        host.show(screen)
        return recycler(screen.requireView())!!
    }

    /** Taps the first row's "more" button: the options sheet of that video opens over the section. */
    private fun assertOptionsOf(screen: Fragment, list: RecyclerView, videoId: String) {
        list.scrollToPosition(0)
        layOut(list, exactly = false)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivRightOperation).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = screen.childFragmentManager.fragments.filterIsInstance<MoreOptionsDialog>().single()
        assertEquals(videoId, sheet.moreOptionsData!!.media!!.id)
        assertTrue(sheet.moreOptionsData!!.mediaList!!.map { it.id } == listOf(videoId))
    }

    /**
     * The titles of the list's rows once the section shows [names] in place of its placeholders: each row scrolled
     * to and laid out (the rows of the horizontal list are as wide as the list).
     */
    private fun awaitRows(list: RecyclerView, names: List<String>): List<String> {
        var seen: List<String?> = emptyList()
        try {
            return ScreensBackend.awaitValue {
                seen = (0 until (list.adapter?.itemCount ?: 0)).map { position ->
                    list.scrollToPosition(position)
                    layOut(list, exactly = false)
                    list.findViewHolderForAdapterPosition(position)?.itemView?.let { row -> texts(row).firstOrNull { it in names } }
                }
                seen.takeIf { it.isNotEmpty() && it.all { title -> title != null } }?.map { it!! }
            }
        } catch (e: IllegalStateException) {
            throw AssertionError("rows shown: $seen", e)
        }
    }
}
