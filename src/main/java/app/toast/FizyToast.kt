/*
 * Shows short messages in two ways. The companion functions send an ErrorResult to a shared
 * EventBus for a listener to display. An instance instead builds a Compose view and shows it in a
 * ToastPopup over an activity or dialog. Builder gathers the settings through chained setters, and
 * build() wraps the builder in a toast.
 */
package app.toast

import android.app.Activity
import android.app.Dialog
import androidx.annotation.StringRes
import androidx.compose.ui.platform.ComposeView
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.EventBus
import com.sysabex.gncplay.util.ResultBase

class FizyToast(val builder: Builder) {

    /**
     * Holds this instance's current popup, so a later show call can dismiss it first.
     */
    private var popup: ToastPopup? = null

    companion object {
        /**
         * One bus shared by all callers; only this class can replace it.
         */
        var toastManager = EventBus()
            private set

        fun showResource(@StringRes message: Int){
            // Sends the resource id as the code, not a resolved string.
            toastManager.emit(ResultBase.ErrorResult(code = message))
        }

        fun show(message : String?){
            // A null message sends nothing.
            message?.let { ResultBase.ErrorResult(it) }?.let { toastManager.emit(it) }
        }
    }

    fun showInActivity(activity: Activity) {
        // Dismisses the popup from an earlier call on this instance, so popups do not stack.
        popup?.dismiss()

        val context = activity.baseContext
        val toast = ComposeView(context).apply {
            setContent {
                ToastMessage(builder, popup)
            }
        }

        popup = ToastPopup(activity, toast).apply {
            // The popup's visible time comes from builder.durationMillis.
            setDuration(builder.durationMillis)
        }

        popup?.show()
    }

    fun showInDialog(dialog: Dialog?) {
        // A null dialog does nothing.
        dialog ?: return

        // Same order as showInActivity, except the popup attaches to the dialog and takes the
        // dialog's context.
        popup?.dismiss()
        val context = dialog.context
        val toast = ComposeView(context).apply {
            setContent {
                ToastMessage(builder, popup)
            }
        }

        popup = ToastPopup(dialog, toast).apply {
            setDuration(builder.durationMillis)
        }

        popup?.show()
    }

    /**
     * Every setter returns the same builder for chaining; properties can be read from outside but
     * set only through setters.
     */
    class Builder {

        var title: String = ""
            private set

        var message: String = ""
            private set

        var actionTitle: String = ""
            private set

        /**
         * Defaults to a no-op, so an unset action does nothing when invoked.
         */
        var action: () -> Unit = {}
            private set

        var isAutoHide: Boolean = true
            private set

        var isDismissOnTap: Boolean = false
            private set

        var cornerRadius: Float = 10f
            private set

        var iconRes: Int = R.drawable.ic_green_toast_action
            private set

        /**
         * The default of 2000 ms is two seconds.
         */
        var durationMillis: Long = 2000L
            private set

        var isShowOnTop: Boolean = false
            private set

        /** Read by the toast layout (ToastMessage); no builder call changes it. */
        var showGradientBorder: Boolean = false
            private set

        /** Read by the toast layout (ToastMessage); no builder call changes it. */
        var showIcon: Boolean = true
            private set

        fun setAction(action: () -> Unit): Builder {
            this.action = action
            return this
        }

        fun setActionTitle(actionTitle: String): Builder {
            this.actionTitle = actionTitle
            return this
        }

        fun setDismissOnTap(dismissOnTap: Boolean): Builder {
            this.isDismissOnTap = dismissOnTap
            return this
        }

        fun setShowOnTop(showOnTop: Boolean): Builder {
            this.isShowOnTop = showOnTop
            return this
        }

        fun setCornerRadius(cornerRadius: Float): Builder {
            this.cornerRadius = cornerRadius
            return this
        }

        fun setIconRes(iconRes: Int): Builder {
            this.iconRes = iconRes
            return this
        }

        fun setAutoHide(autoHide: Boolean): Builder {
            this.isAutoHide = autoHide
            return this
        }

        fun setDurationMillis(durationMillis: Long): Builder {
            this.durationMillis = durationMillis
            return this
        }

        fun setMessage(message: String): Builder {
            this.message = message
            return this
        }

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        /**
         * Passes this builder itself, not a copy, so later setter calls change the built toast's
         * settings.
         */
        fun build(): FizyToast = FizyToast(this)
    }
}
