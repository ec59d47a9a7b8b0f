/*
 * Robolectric tests that drive a PeltedorView against a local StoriesServer and check the bar, the
 * story player and the events both sides record. bar() creates the view in the activity and
 * attaches a listener that fills loaded, failure and events. It then sets peltedorInit and polls
 * until a load result arrives. The tests read the bar through its RecyclerView and open groups
 * into a dialog. They move the main looper's clock so story timers fire, and compare the
 * listener's event strings with the server's recorded JSON events. JUnit creates a fresh instance
 * per test, so these fields start empty in each test.
 */
package com.fentavio.peltedor

import player.model.AnalyticsEvent
import android.app.Activity
import android.app.Dialog
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.recyclerview.widget.RecyclerView
import app.document.type.PeltedorGroupItem
import app.document.type.StoryItem
import app.story.player.DaldeLiaView
import com.fentavio.peltedor.config.PeltedorConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.stories.StoriesServer
import java.time.Duration
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.layOut

/**
 * The stories bar as the app uses it: a PeltedorView with a PeltedorInit, loading from the stories
 * stand-in (stubs/stories/groups.json) on localhost.
 */
@RunWith(RobolectricTestRunner::class)
class PeltedorViewTest {

    /**
     * Gives each test a folder that is deleted afterwards; unreadableAnswerFailsTheLoad writes its
     * own groups.json there.
     */
    @get:Rule
    val tempFolder = TemporaryFolder()

    private lateinit var server: StoriesServer
    private lateinit var activity: Activity
    private val events = mutableListOf<String>()
    /**
     * Set by the listener's peltedorLoaded; bar() never clears it, so a test that calls bar()
     * twice must reset it itself.
     */
    private var loaded: List<PeltedorGroupItem>? = null
    /**
     * Set by peltedorLoadFailed; bar() resets it to null before each load.
     */
    private var failure: String? = null

    @Before
    fun setUp() {
        // A new server per test, so events recorded on it never carry over between tests.
        server = StoriesServer.start(0)
        // setup() takes the activity through create, start and resume, so it can hold a content
        // view and show dialogs.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun showsTheStoriesBar() {
        val view = bar()
        // Left out: the hidden group, the group that needs user data, the group of another segment.
        assertEquals(listOf("New releases"), barTitles(view))
        // The listener's groups match the single title above, one group with this id.
        assertEquals(listOf("g-new-releases"), loaded!!.map { it.id })
    }

    @Test
    fun opensAStoryGroupFromTheBar() {
        val view = bar()
        // Clicking the first bar item opens its group; the listener events use the form
        // "name:group:story", so Selected has an empty story id.
        barItems(view).first().performClick()
        idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(listOf("Selected:g-new-releases:", "Viewed:g-new-releases:s-nr-1"), events)
    }

    @Test
    fun movesThroughTheItemsOfAGroup() {
        val view = bar()
        // A deep link names the group in its g parameter; true means a group was found and opened.
        assertTrue(view.openStory(Uri.parse("peltedor://open?g=g-new-releases")))
        val player = playerView()
        // The x positions pick the story. With the player on s-nr-1, x=900 moves to s-nr-2 and
        // x=100 moves back to s-nr-1, giving the first three Viewed events. runFor(5000) then lets
        // s-nr-1 complete and s-nr-2 start.
        tap(player, 900f)
        tap(player, 100f)
        runFor(5000)
        // Only Viewed and Complete events are kept, and the group id is cut out, so
        // "Viewed:g-new-releases:s-nr-1" becomes "Viewed:s-nr-1".
        assertEquals(
            listOf("Viewed:s-nr-1", "Viewed:s-nr-2", "Viewed:s-nr-1", "Complete:s-nr-1", "Viewed:s-nr-2"),
            events.filter { it.startsWith("Viewed") || it.startsWith("Complete") }.map { it.replace(":g-new-releases", "") }
        )
        // The last story ends after its own 8 s; there is no next group, so the group closes.
        runFor(5000, 8000)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aVideoStoryPlaysItsVideo() {
        val view = bar()
        // Opens the group straight at its third story rather than its first.
        assertTrue(view.openStory("g-new-releases", "s-nr-3"))
        // The cast gives access to videoPlayer; the lambda reads it anew on each call.
        val story = playerView() as DaldeLiaView
        // The stand-in's video of the story (an MP4 of one H.264 track): the player reads its video track and plays.
        val player = { story.videoPlayer!! }
        // A step of 10 ms moves the looper clock on each round, which the player needs to
        // progress. A player error also ends the wait, so assertNull reports it instead of a
        // timeout.
        waitFor(step = 10) { player().playbackState == Player.STATE_READY && player().isPlaying || player().playerError != null }
        assertNull(player().playerError)
        // The media item's URI is built on the server's baseUrl.
        assertEquals(server.baseUrl + "media/s-nr-3.mp4", player().currentMediaItem!!.localConfiguration!!.uri.toString())
        // single() fails unless exactly one video track group exists; its first format carries the
        // 64 by 64 size.
        val video = player().currentTracks.groups.single { it.type == C.TRACK_TYPE_VIDEO }.getTrackFormat(0)
        assertEquals(listOf(64, 64), listOf(video.width, video.height))

        // Holding the story pauses its video; letting go plays it on.
        val time = SystemClock.uptimeMillis()
        // The finger goes down at the middle and stays there while the clock moves 400 ms.
        story.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 500f, 900f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertFalse(player().playWhenReady)
        // The up event keeps the down event's downTime and is stamped 400 ms later, matching the
        // hold.
        story.dispatchTouchEvent(MotionEvent.obtain(time, time + 400, MotionEvent.ACTION_UP, 500f, 900f, 0))
        idle()
        assertTrue(player().playWhenReady)
    }

    @Test
    fun recordsStoryEventsOnTheServer() {
        val view = bar()
        view.openStory("g-new-releases", "s-nr-3")
        val player = playerView()
        // The hold adds a Paused and a Resumed event between Viewed and Closed in the server's
        // list.
        hold(player)
        // single() throws unless exactly one view has the content description "close".
        val close = findByDescription(player, "close")
        close.performClick()
        idle()
        // The server gets events over HTTP after the UI work, so the test polls until all five are
        // there.
        waitFor { server.events().size >= 5 }
        assertEquals(
            listOf("Selected", "Viewed", "Paused", "Resumed", "Closed"),
            server.events().map { it.get("event").asString }
        )
        // custom_parameter carries the value that bar()'s default config sets with
        // setCustomParameter.
        assertTrue(server.events().all { it.get("custom_parameter").asString == "user-1" })
        // Index 1 is the Viewed event, which names the story that was opened.
        assertEquals("s-nr-3", server.events()[1].get("story_id").asString)
    }

    @Test
    fun viewedStoriesComeBackSeen() {
        val first = bar()
        first.openStory("g-new-releases")
        // Three rounds of 5000, 5000 and 8000 ms run the group's three stories to their end one
        // after another.
        runFor(5000, 5000, 8000)
        waitFor { server.events().count { it.get("event").asString == "Viewed" } == 3 }
        // Without clearing it, the second bar() call would stop waiting at once on the first
        // load's list.
        loaded = null
        bar()
        // The second load reflects the three Viewed events the server stored, so the group and
        // each of its stories come back seen.
        assertTrue(loaded!!.single().seen)
        assertTrue(loaded!!.single().stories.all { it.seen })
    }

    @Test
    fun backDismissesTheGroup() {
        val view = bar()
        view.openStory("g-new-releases")
        // Cancelling the dialog is how the test presses back here; the server's Dismissed payload
        // then carries back_button_pressed true.
        ShadowDialog.getLatestDialog().cancel()
        idle()
        assertNull(findOpenDialog())
        waitFor { server.events().any { it.get("event").asString == "Dismissed" } }
        val dismissed = server.events().first { it.get("event").asString == "Dismissed" }
        assertTrue(dismissed.getAsJsonObject("payload").get("back_button_pressed").asBoolean)
    }

    @Test
    fun segmentLabelsBringTheirGroups() {
        // The premium label adds its group after the group every user gets.
        val view = bar(labels = setOf("premium"))
        assertEquals(listOf("New releases", "Premium picks"), barTitles(view))
    }

    @Test
    fun testModeAlsoShowsTestGroups() {
        // The result of setTestMode is cast back to PeltedorConfig.Builder before build() is
        // called on it.
        val config = (PeltedorConfig.Builder().setCustomParameter("user-1").setTestMode(true) as PeltedorConfig.Builder)
        val view = bar(config = config.build())
        assertEquals(listOf("New releases", "Draft stories"), barTitles(view))
    }

    @Test
    fun unreadableAnswerFailsTheLoad() {
        // The default server is replaced by one that serves a groups.json written for this test.
        server.stop()
        val data = tempFolder.newFile("groups.json")
        // The token list holds TOKEN so the request is accepted, and the one group has no id, so
        // parsing the answer fails.
        data.writeText("""{"tokens": ["$TOKEN"], "groups": [{"title": "a group without an id", "stories": []}]}""")
        server = StoriesServer.start(0, data.toPath())
        val view = bar()
        assertEquals("ParseFailed", failure)
        assertEquals(emptyList<String>(), barTitles(view))
        waitFor { server.events().isNotEmpty() }
        // The failure is also reported to the server, and it is the only event there.
        assertEquals("ParseFailed", server.events().single().get("event").asString)
    }

    @Test
    fun unknownTokenFailsTheLoad() {
        // The server rejects a token it does not know; the listener gets the HTTP status as its
        // message.
        val view = bar(token = "not-a-token")
        assertEquals("HTTP 401", failure)
        assertEquals(emptyList<String>(), barTitles(view))
    }

    @Test
    fun unreachableServerFailsTheLoad() {
        server.stop()
        // The property points the view at an address where no server answers.
        System.setProperty(StoriesServer.URL_PROPERTY, "http://127.0.0.1:1/stories/")
        try {
            bar()
            // Only a non-empty message is checked, since the wording of a connection error is not
            // fixed.
            assertTrue(failure!!.isNotEmpty())
        } finally {
            // The property is cleared and a server started again even if the assertion fails, so
            // later tests and tearDown's stop() find a running server.
            System.clearProperty(StoriesServer.URL_PROPERTY)
            server = StoriesServer.start(0)
        }
    }

    @Test
    fun linksToUnknownOrHiddenGroupsOpenNothing() {
        val view = bar()
        // An unknown id, a hidden group and a link with no g parameter each return false.
        assertFalse(view.openStory(Uri.parse("peltedor://open?g=nope")))
        assertFalse(view.openStory(Uri.parse("peltedor://open?g=g-archive")))
        assertFalse(view.openStory(Uri.parse("peltedor://open")))
        assertNull(findOpenDialog())
    }

    /**
     * Builds a bar and returns once its first load has succeeded or failed. By default it uses the
     * known token and a config with custom parameter "user-1" and the given labels.
     */
    private fun bar(
        token: String = TOKEN,
        labels: Set<String>? = null,
        config: PeltedorConfig = PeltedorConfig.Builder().setCustomParameter("user-1").setLabels(labels).build()
    ): PeltedorView {
        failure = null
        val view = PeltedorView(activity)
        // The view becomes the activity's content, which attaches it to a window before loading
        // starts.
        activity.setContentView(view)
        view.peltedorListener = object : PeltedorListener {
            override fun peltedorLoaded(view: PeltedorView, groups: List<PeltedorGroupItem>) {
                loaded = groups
            }

            override fun peltedorLoadFailed(view: PeltedorView, errorMessage: String) {
                failure = errorMessage
            }

            override fun peltedorEvent(view: PeltedorView, event: AnalyticsEvent, group: PeltedorGroupItem?, story: StoryItem?) {
                // A null group or story becomes an empty field, so each string always has three
                // parts joined by colons.
                events += "${event.name}:${group?.id ?: ""}:${story?.id ?: ""}"
            }
        }
        // The listener is set before peltedorInit, so the callbacks of the load that follows reach
        // it.
        view.peltedorInit = PeltedorInit(token, config)
        // Loading runs over HTTP off the main thread, so this polls in real time while running the
        // looper.
        waitFor { loaded != null || failure != null }
        idle()
        return view
    }

    private fun barItems(view: PeltedorView): List<View> {
        // The first child is the bar. It is measured at 1080 wide and at most 400 high, then laid
        // out, so the RecyclerView binds its items. Only the items that fit that width become
        // children.
        val bar = view.getChildAt(0) as RecyclerView
        bar.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST)
        )
        bar.layout(0, 0, 1080, bar.measuredHeight)
        return (0 until bar.childCount).map { bar.getChildAt(it) }
    }

    /**
     * Titles come from each item's content description, not from a text view.
     */
    private fun barTitles(view: PeltedorView): List<String> = barItems(view).map { it.contentDescription.toString() }

    private fun playerView(): ViewGroup {
        idle()
        // The latest dialog's content frame holds the player as its first child; layOut sizes it
        // so touch positions fall on it.
        val content = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        layOut(content)
        return content
    }

    private fun tap(view: View, x: Float) {
        val time = SystemClock.uptimeMillis()
        // A tap is a down and an up 50 ms apart at the same point, 900 px down the view.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 900f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, 900f, 0))
        idle()
    }

    private fun hold(view: View) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 500f, 900f, 0))
        // The clock moves 400 ms between down and up, the same touch that pauses the video in
        // aVideoStoryPlaysItsVideo.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 400, MotionEvent.ACTION_UP, 500f, 900f, 0))
        idle()
    }

    private fun findByDescription(root: View, description: String): View {
        val found = ArrayList<View>()
        root.findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        return found.single()
    }

    /**
     * A dialog that was shown and then closed still counts as the latest one, so it is kept only
     * while showing.
     */
    private fun findOpenDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** Lets each story run its time in turn (a timer posted while the clock moves starts from its end). */
    private fun runFor(vararg millis: Long) {
        // With runFor(5000, 8000), a timer posted during the first 5000 ms gets the full 8000 ms
        // that follow.
        millis.forEach { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(it)) }
    }

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits (in real time) for the condition; [step] ms of the clock go by each round (a player's work waits on it). */
    private fun waitFor(step: Long = 0, condition: () -> Boolean) {
        // Up to 1000 rounds with a 10 ms sleep each means at least 10 s of real time before the
        // test fails.
        repeat(1000) {
            if (step > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step)) else idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    private companion object {
        /**
         * The token the tests' server accepts; unreadableAnswerFailsTheLoad also writes it into
         * its own groups.json.
         */
        const val TOKEN = "stories-test-token"
    }
}
