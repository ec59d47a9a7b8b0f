package app.toast

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

/**
 * The window a [FizyToast] is drawn in: a popup over the bottom of an activity or a dialog that
 * closes itself once its duration has passed.
 */
class ToastPopup private constructor(
    private val anchor: () -> View?,
    private val content: View
) {

    constructor(activity: Activity, content: View) : this({ activity.window?.decorView }, content)

    constructor(dialog: Dialog, content: View) : this({ dialog.window?.decorView }, content)

    private val window = PopupWindow(
        content,
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        false
    )

    private var durationMillis = 0L

    private val dismissRunnable = Runnable { dismiss() }

    /**
     * How long the popup stays; 0 or less keeps it until [dismiss].
     */
    fun setDuration(durationMillis: Long) {
        this.durationMillis = durationMillis
    }

    fun show() {
        // The window must be attached (a closing activity or dialog has no token), else nothing shows.
        val root = anchor() ?: return
        if (root.windowToken == null) return
        window.showAtLocation(root, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        // The popup's window is no child of the activity's views: its root (made by showAtLocation, attached on the
        // next frame) gets their lifecycle and saved state owners, which the Compose content looks up from there.
        val popupRoot = content.rootView
        root.findViewTreeLifecycleOwner()?.let { popupRoot.setViewTreeLifecycleOwner(it) }
        root.findViewTreeSavedStateRegistryOwner()?.let { popupRoot.setViewTreeSavedStateRegistryOwner(it) }
        if (durationMillis > 0) {
            content.removeCallbacks(dismissRunnable)
            content.postDelayed(dismissRunnable, durationMillis)
        }
    }

    fun dismiss() {
        content.removeCallbacks(dismissRunnable)
        if (window.isShowing) {
            window.dismiss()
        }
    }
}
