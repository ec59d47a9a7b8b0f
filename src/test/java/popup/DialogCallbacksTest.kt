package popup

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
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

        val input = dialog.findViewById<EditText>(android.R.id.edit) ?: findEditText(dialog)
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
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, answers.cancelled)
        assertEquals(emptyList<String>(), answers.confirmed)
    }

    private fun findEditText(dialog: DialogCallbacks): EditText {
        val root = dialog.window!!.decorView
        val all = ArrayList<android.view.View>()
        root.findViewsWithText(all, "Old", android.view.View.FIND_VIEWS_WITH_TEXT)
        return all.filterIsInstance<EditText>().first()
    }
}
