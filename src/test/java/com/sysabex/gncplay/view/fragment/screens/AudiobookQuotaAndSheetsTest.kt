/*
 * Four Robolectric tests of Compose screens, each hosted in its own ScreenHostActivity built
 * through host(). start signs the backend's user into the app, initialises the I/O manager, the
 * podcast page state and the resource provider, puts a fresh App into App's static appInstance and
 * wakes Compose's main-thread dispatcher; stop destroys the host, drains the main looper and then
 * clears App, the user and those singletons. Each test reads the shown texts through ComposeTexts,
 * taps an element by its text, then checks the outcome on the host, its fragment manager or a
 * recorded callback.
 */
package com.sysabex.gncplay.view.fragment.screens

import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.test.core.app.ApplicationProvider
import app.discovery.bottomsheet.CustomBottomSheetDialog
import app.discovery.bottomsheet.TimeCounterData
import app.discovery.bottomsheet.TimeLineUiData
import app.discovery.timeline.TimeLineCounterScreen
import com.google.gson.Gson
import com.sysabex.gncplay.App
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.base.menu.data.CustomBottomSheet
import com.sysabex.gncplay.base.menu.data.MultiLangValues
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.util.ResourceProviderImpl
import com.sysabex.gncplay.view.fragment.audiobook.category.AudiobookAllCategoriesFragment
import com.sysabex.gncplay.view.fragment.audiobook.main.AudiobookDetailFragment
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.layOut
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
import user.UserProviderImpl
import view.audiobook.quota.AudioBookQuotaLowFragment

/**
 * Four Compose screens: the all-audiobooks page (its books from the backend stand-in, a
 * book opens its page), the audiobook quota pop-up (the minutes left; "see all plans" asks the host for the
 * packages), the home's custom bottom sheet (the menu's texts) and the timeline countdown (its counters; its listen
 * button answers its tag).
 */
@RunWith(RobolectricTestRunner::class)
class AudiobookQuotaAndSheetsTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private var controller: ActivityController<ScreenHostActivity>? = null
    /**
     * Reflection handle on App's private static appInstance; start sets it and stop resets it to
     * null.
     */
    private val appInstance = App::class.java.getDeclaredField("appInstance").apply { isAccessible = true }

    @Before
    fun start() {
        ScreensAppState.setUp(app)
        AnalyticsWorld.start(app)
        // The user provider returned here is handed to IOManager, so both see the same signed-in
        // user.
        val users = backend.signInAsTheApp(app, "audiobook-quota-sheets")
        IOManager.init(app, ScreensBackend.QuietLogger, null, users)
        ScreensAppState.setUpPodcastPage(app)
        ScreensAppState.setUpWhereUnset(ResourceProviderImpl::class.java) { ResourceProviderImpl.init(app) }
        // The books' texts are read through App's resource names (in the app App is always there).
        appInstance.set(null, App())
        // Clears dispatch flags an earlier test in this JVM may have left set, so recompositions
        // and state collection run in this test.
        ComposeTexts.wakeUiDispatcher()
    }

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        // Runs the work that destroying queued on the main thread while App and the user are still
        // set.
        shadowOf(Looper.getMainLooper()).idle()
        appInstance.set(null, null)
        UserProviderImpl.getInstance().clearUser()
        ScreensAppState.clearInstances(RetrofitAPI::class.java, IOManager::class.java, UserProviderImpl::class.java)
        AnalyticsWorld.clear()
        ScreenHostActivity.clearAppState()
    }

    @Test
    fun allAudiobooksPageListsTheBooksAndABookOpensItsPage() {
        // The reference list, first page of up to 100 books; the emptiness check matters because
        // all() on an empty list is true and the wait below would pass at once.
        val books = backend.api.service2.getAudiobooksAll(1, 100).execute().body()!!.result
        assertTrue(books.isNotEmpty())

        val host = host()
        val page = AudiobookAllCategoriesFragment.newInstance()
        host.show(page)
        // Waits until every fetched book name appears once a layout pass has made the grid's
        // cells.
        val texts = ScreensBackend.awaitValue { laidOut(page).takeIf { shown -> books.all { it.name in shown } } }
        assertTrue(texts.toString(), app.getString(R.string.search_title_audiobooks) in texts)

        ComposeTexts.click(page.requireView(), books[0].name)
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails unless exactly one detail page was added.
        val opened = host.supportFragmentManager.fragments.filterIsInstance<AudiobookDetailFragment>().single()
        // The opened page carries the tapped book's id as a Long argument.
        assertEquals(books[0].id, opened.requireArguments().getLong("audiobookId"))
    }

    @Test
    fun quotaPopUpShowsTheMinutesLeftAndItsButtonOpensThePackages() {
        val host = host()
        // Ten minutes left of an hour, renewed in 12 days (what the quota manager's extra holds).
        val popUp = AudioBookQuotaLowFragment.newInstanceWithQuota(600, 3600, 12)
        popUp.show(host.supportFragmentManager, "quota")
        shadowOf(Looper.getMainLooper()).idle()

        // The plural for 10 is built from the app's resources, so the expected text follows the
        // test's locale.
        val tenMinutes = app.resources.getQuantityString(R.plurals.minute, 10, 10)
        val texts = ScreensBackend.awaitValue { ComposeTexts.of(popUp.requireView()).takeIf { it.isNotEmpty() } }
        assertTrue(texts.toString(), app.getString(R.string.audio_book_quota_popup_low_title) in texts)
        // The info text must contain the minute text substituted into its format.
        assertTrue(texts.toString(), app.getString(R.string.audio_book_quota_popup_finished_low_info_text, tenMinutes) in texts)

        ComposeTexts.click(popUp.requireView(), app.getString(R.string.my_subscriptions_plan_detail_see_all_plans))
        shadowOf(Looper.getMainLooper()).idle()
        // packagesAsked counts the host's package requests: one tap, one request.
        assertEquals(1, host.packagesAsked)
        // The tap also dismisses the pop-up, so nothing is left under its tag.
        assertTrue(host.supportFragmentManager.findFragmentByTag("quota") == null)
    }

    @Test
    fun customBottomSheetShowsTheMenusTexts() {
        val host = host()
        // Gives the same value for en and tr, so the shown text does not depend on the language
        // picked.
        fun text(value: String) = Gson().fromJson("{\"en\":\"$value\",\"tr\":\"$value\"}", MultiLangValues::class.java)
        val sheet = CustomBottomSheetDialog.newInstance(CustomBottomSheet(
            "0", "", "", "https://streamapp.example/datasaver", text("New"), text("Try the new timeline"), text("Go")))
        sheet.show(host.supportFragmentManager, "custom")
        shadowOf(Looper.getMainLooper()).idle()

        val texts = ScreensBackend.awaitValue { ComposeTexts.of(sheet.requireView()).takeIf { it.isNotEmpty() } }
        // Filtering to the three menu texts keeps their drawing order, so the assertion checks
        // both presence and order and ignores any other text.
        assertEquals(listOf("New", "Try the new timeline", "Go"), texts.filter { it in listOf("New", "Try the new timeline", "Go") })
    }

    @Test
    fun timelineCountdownShowsItsCountersAndItsListenButtonAnswers() {
        val host = host()
        val tapped = mutableListOf<String>()
        // The countdown is a composable rather than a fragment, so it is set straight into a
        // ComposeView.
        val view = ComposeView(host).apply {
            setContent {
                // Two days, five hours and nine minutes give the single-digit counters 2, 5 and 9;
                // the lambda records each tag the screen reports.
                TimeLineCounterScreen(TimeLineUiData(footerTitle = "Starts soon"), TimeCounterData(day = 2, hour = 5, minute = 9)) {
                    tapped.add(it)
                }
            }
        }
        host.setContentView(view)
        // Runs the first composition before the texts are read.
        shadowOf(Looper.getMainLooper()).idle()

        val texts = ScreensBackend.awaitValue { ComposeTexts.of(view).takeIf { it.isNotEmpty() } }
        // Each digit in a box of its own (over a transparent "0"), the unit under it.
        for (shown in listOf("2", "5", "9", app.getString(R.string.timeline_container_counter_day),
                app.getString(R.string.timeline_container_counter_hour), app.getString(R.string.timeline_container_counter_minute),
                "Starts soon")) {
            // The message names the missing text and lists what was shown.
            assertTrue("$shown in $texts", shown in texts)
        }
        ComposeTexts.click(view, app.getString(R.string.timeline_before_container_listen_text))
        // One tap reports the tag "timelinelisten" exactly once.
        assertEquals(listOf("timelinelisten"), tapped)
    }

    /**
     * The controller is kept so stop can destroy the host.
     */
    private fun host(): ScreenHostActivity =
        Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get()

    /** The page's texts after a Compose layout pass (the grid makes its cells then). */
    private fun laidOut(page: AudiobookAllCategoriesFragment): List<String> {
        // Lays the fragment's views out first, so the Compose root has a size.
        layOut(page.requireView())
        ((page.requireView() as? ViewGroup)?.getChildAt(0) as? ViewRootForTest ?: page.requireView() as? ViewRootForTest)
            ?.measureAndLayoutForTest()
        // Then flushes the dispatcher, the state changes and a further layout before reading the
        // texts.
        return ComposeTexts.laidOut(page.requireView())
    }
}
