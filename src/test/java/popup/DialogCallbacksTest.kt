/*
 * Shows question dialogs built by DialogCallbacks.Builder on a Robolectric activity and checks
 * which callback fires. Typed text reaches onConfirm through the positive button, and cancel
 * reaches onCancel exactly once. Each test attaches an Answers recorder with setCallback before
 * show, then idles the main looper so the dialog is up before its views and buttons are touched.
 */
package popup

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Pop-ups: the question dialog as PopupDialogs builds it (showDialog / showEditTextDialog). */
@RunWith(RobolectricTestRunner::class)
class DialogCallbacksTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Records callbacks instead of asserting inside them, so a test can also prove that a callback
     * never fired: confirmed keeps each input in order, and cancelled counts calls.
     */
    private class Answers : DialogCallbacks.ConfirmCallback {
        val confirmed = mutableListOf<String>()
        var cancelled = 0
        override fun onCancel() { cancelled++ }
        override fun onConfirm(input: String) { confirmed += input }
    }

    @Test
    fun confirmingAnEditTextDialogHandsOverWhatWasTyped() {
        val answers = Answers()
        val dialog = DialogCallbacks.Builder(activity, "Rename", null, true, "Name", "Old", true)
            .setPositiveTextRes(android.R.string.ok)
            .setNegativeTextRes(android.R.string.cancel)
            .build()
        dialog.setCallback(answers)
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()

        val input = findEditText(dialog.window!!.decorView)
        // "Old" came from the builder's arguments as the input's starting text.
        assertEquals("Old", input.text.toString())
        input.setText("New name")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("New name"), answers.confirmed)
        assertEquals(0, answers.cancelled)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun backCancelsOnceAndNeverConfirms() {
        val answers = Answers()
        val dialog = DialogCallbacks.Builder(activity, "Title", "Message").build()
        dialog.setCallback(answers)
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()

        dialog.cancel()
        // Clicking the positive button after cancel checks that a cancelled dialog yields no
        // confirm, which the empty confirmed list below holds.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, answers.cancelled)
        assertEquals(emptyList<String>(), answers.confirmed)
    }

    /**
     * Depth-first search for the first EditText. Because runCatching is inline, the return inside
     * it leaves findEditText on success, and it swallows the NoSuchElementException of a child
     * without an input so the loop tries the next child. A level throws only when no child yields
     * one.
     */
    private fun findEditText(view: View): EditText {
        if (view is EditText) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                runCatching { return findEditText(view.getChildAt(i)) }
            }
        }
        throw NoSuchElementException("no input in the dialog")
    }
}
