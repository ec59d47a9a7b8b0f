/*
 * Base class for popup alert dialogs. During init it makes the window transparent, has the
 * subclass build its view, then makes crossButton dismiss the dialog. show() logs a non-empty
 * analyticsName, and dismiss() drops the listener.
 */
package popup

import android.app.AlertDialog
import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import com.sysabex.gncplay.AppResources
import logging2.LoggerHolder

abstract class PopupDialog(
    context: Context,
    val data: PopUpData,
    listener: PopupActionListener?
) :
    AlertDialog(ContextThemeWrapper(context, AppResources.style.AppTheme)) {

    var listener: PopupActionListener? = listener
        private set

    abstract val analyticsName: String

    /**
     * Called from the base init before subclass property initializers run, so an implementation
     * may rely only on lateinit or base state and must assign crossButton.
     */
    abstract fun setupContent()

    lateinit var crossButton: ImageView

    init {
        setTransparentWindow()
        setupContent()
        crossButton.setOnClickListener { view -> dismissOnClick(this, view) }
    }

    private fun setTransparentWindow() {
        try {
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        } catch (ignore: Exception) {
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Cleared after super.dismiss, so no action callback reaches the listener once the dialog
        // is dismissed.
        listener = null
    }

    override fun show() {
        if (analyticsName.isNotEmpty()) {
            LoggerHolder.logger.log("FizyPremiumPopup", "$analyticsName shown")
        }
        super.show()
    }

    companion object {
        private fun dismissOnClick(dialog: PopupDialog, view: View) {
            dialog.dismiss()
        }
    }
}
