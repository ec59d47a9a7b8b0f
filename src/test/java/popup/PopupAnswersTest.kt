/*
 * Opens the app's plain pop-up through PopupDialogs.showPlainPopup and a delete-list Compose
 * dialog through PopupDialog, then presses their buttons and checks that the caller's action ran
 * and the dialog closed. The shared listener appends "update" or "later" to answers, so the list
 * shows the order of clicks. start brings up analytics and a live activity before each test. stop
 * destroys the activity, lets a second of delayed looper work run, then clears analytics, so the
 * next test starts without this one's state.
 */
package popup

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsWorld
import app.user.MemoryUserProvider
import app.user.UserSettingsStore
import com.sysabex.gncplay.util.PopupDialogs
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ComposeTexts
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.textViews
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import popup2.PopupDialog

/**
 * The job "pop-ups": the app's pop-ups as its screens open them. The plain pop-up (PopupDialogs.showPlainPopup,
 * as the start's update check shows it: CustomPopupDialog over its data binding) shows its texts; its confirm button
 * runs the caller's confirm action, its other button the caller's other action, and either closes it.
 */
@RunWith(RobolectricTestRunner::class)
class PopupAnswersTest {

    private lateinit var host: ActivityController<Activity>
    private val answers = mutableListOf<String>()

    /**
     * Positive click maps to "update" and negative to "later", matching the button texts
     * showUpdatePopup passes.
     */
    private val listener = object : CustomPopupDialog.Listener {
        override fun onPositiveClick() { answers += "update" }
        override fun onNegativeClick() { answers += "later" }
    }

    @Before
    fun start() {
        AnalyticsWorld.start(ApplicationProvider.getApplicationContext())
        host = Robolectric.buildActivity(Activity::class.java).setup()
    }

    @After
    fun stop() {
        host.pause().stop().destroy()
        // idleFor advances the looper clock by one second, so work delayed during teardown runs
        // now and not inside a later test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AnalyticsWorld.clear()
    }

    @Test
    fun plainPopupShowsItsTextsAndItsButtonsAnswerTheCaller() {
        val dialog = showUpdatePopup()
        val texts = textViews(dialog.window!!.decorView)
        // Counting exact matches fails if a text is missing or shown twice, and the text itself
        // serves as the assertion message.
        for (shown in listOf("New version", "Faster search", "Update", "Later")) assertEquals(shown, 1, texts.count { it.text == shown })

        texts.first { it.text == "Update" }.performClick()
        assertEquals(listOf("update"), answers)
        assertFalse(dialog.isShowing)

        // A second pop-up is needed because the first closed on its click; the list then holds two
        // entries, one per button.
        val again = showUpdatePopup()
        textViews(again.window!!.decorView).first { it.text == "Later" }.performClick()
        assertEquals(listOf("update", "later"), answers)
        assertFalse(again.isShowing)
    }

    @Test
    fun composePopupAsksBeforeAListIsDeleted() {
        var deleted = false
        // The settings store gets an in-memory user provider for this test, and the last line
        // clears that instance again.
        UserSettingsStore.init(MemoryUserProvider())
        PopupDialog.showDeletePlaylistDialog(host.get(), { deleted = true })
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        val root = dialog.window!!.decorView
        assertTrue(ComposeTexts.of(root).containsAll(listOf("Delete this list?", "Cancel")))

        // The dialog's content is Compose, so the button is found and clicked by its visible text.
        ComposeTexts.click(root, "Delete")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(deleted)
        assertFalse(dialog.isShowing)
        ScreensAppState.clearInstances(UserSettingsStore::class.java)
    }

    /**
     * getLatestDialog returns the most recently shown dialog, so each call hands back the pop-up
     * it just opened.
     */
    private fun showUpdatePopup(): Dialog {
        PopupDialogs.showPlainPopup(host.get(), R.drawable.ic_popover_bildirim, "New version", "Faster search",
            "Update", "Later", false, listener)
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog()
    }
}
