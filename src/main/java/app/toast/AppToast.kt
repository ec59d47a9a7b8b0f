package app.toast

import android.app.Activity
import android.app.Dialog
import android.graphics.Outline
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.FrameLayout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.coordinatorlayout.widget.CoordinatorLayout
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.sysabex.gncplay.util.EventBus
import com.sysabex.gncplay.util.ResultBase

/**
 * The app's in-window message: a bar at the bottom of an activity or a dialog with an optional
 * title, icon and action. Messages posted to [toastManager] are shown by the activity that
 * observes it (BaseActivity.observeToasts).
 */
class AppToast private constructor(private val builder: Builder) {

    private var snackbar: Snackbar? = null

    companion object {
        /** App-wide bus of messages to show; the foreground activity collects its events. */
        @JvmStatic
        val toastManager = EventBus()

        /** Posts a message to the activity on screen. A null or empty message posts nothing. */
        @JvmStatic
        fun show(message: String?) {
            if (!message.isNullOrEmpty()) {
                toastManager.emit(ResultBase.ErrorResult(message = message))
            }
        }

        /** Posts a string resource; the activity on screen resolves it. */
        @JvmStatic
        fun show(@StringRes messageRes: Int) {
            toastManager.emit(ResultBase.ErrorResult(code = messageRes))
        }

        /** Posts an error message given as a string resource. */
        @JvmStatic
        fun showError(@StringRes messageRes: Int) {
            show(messageRes)
        }
    }

    /** Shows the message at the bottom of the activity's content. */
    fun show(activity: Activity?) {
        showInActivity(activity)
    }

    fun showInActivity(activity: Activity?) {
        // A closing activity has no window left to show the message in.
        if (activity == null || activity.isFinishing || activity.isDestroyed) return
        val root = activity.findViewById<View>(android.R.id.content) ?: return
        showOn(root)
    }

    /** Shows the message over the dialog's window; a null dialog shows nothing. */
    fun showInDialog(dialog: Dialog?) {
        val root = dialog?.window?.decorView ?: return
        showOn(root)
    }

    fun dismiss() {
        snackbar?.dismiss()
        snackbar = null
    }

    private fun showOn(root: View) {
        // One instance shows one message at a time.
        dismiss()

        val bar = Snackbar.make(root, text(), Snackbar.LENGTH_LONG)
        bar.duration = builder.durationMillis.toInt()

        if (builder.actionVisible && builder.actionText.isNotEmpty()) {
            bar.setAction(builder.actionText) {
                builder.onActionClick?.invoke()
            }
        }

        if (builder.iconRes != 0) {
            val textView = bar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            ContextCompat.getDrawable(root.context, builder.iconRes)?.let { icon ->
                val size = if (builder.iconSizePx > 0) builder.iconSizePx else icon.intrinsicWidth
                icon.setBounds(0, 0, size, size)
                textView?.setCompoundDrawables(icon, null, null, null)
                textView?.compoundDrawablePadding = size / 4
            }
        }

        // A cancelable message goes away when tapped.
        if (builder.cancelable) {
            bar.view.setOnClickListener { bar.dismiss() }
        }

        if (builder.showOnTop) {
            when (val params = bar.view.layoutParams) {
                is FrameLayout.LayoutParams -> params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                is CoordinatorLayout.LayoutParams -> params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            }
        }

        if (builder.cornerRadius.value > 0f) {
            val radiusPx = builder.cornerRadius.value * root.resources.displayMetrics.density
            val color = (bar.view.background as? ColorDrawable)?.color
            if (color != null) {
                bar.view.background = GradientDrawable().apply {
                    cornerRadius = radiusPx
                    setColor(color)
                }
            } else {
                // Keep the bar's own background and round it by clipping to a rounded outline.
                bar.view.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        outline.setRoundRect(0, 0, view.width, view.height, radiusPx)
                    }
                }
                bar.view.clipToOutline = true
            }
        }

        snackbar = bar
        bar.show()
    }

    /** The title (bold) above the message; either may be empty. */
    private fun text(): CharSequence {
        if (builder.title.isEmpty()) return builder.message
        val text = SpannableStringBuilder(builder.title)
        text.setSpan(StyleSpan(Typeface.BOLD), 0, builder.title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (builder.message.isNotEmpty()) {
            text.append('\n').append(builder.message)
        }
        return text
    }

    /** Each setter returns the builder, so calls chain. */
    class Builder {
        var title: String = ""
            private set
        var message: String = ""
            private set
        var durationMillis: Long = 2000L
            private set
        var actionText: String = ""
            private set
        var actionVisible: Boolean = false
            private set
        var cancelable: Boolean = false
            private set
        @DrawableRes
        var iconRes: Int = 0
            private set
        var iconSizePx: Int = 0
            private set
        var onActionClick: (() -> Unit)? = null
            private set
        var showOnTop: Boolean = false
            private set
        var cornerRadius: Dp = 0.dp
            private set

        fun setTitle(title: String) = apply { this.title = title }

        fun setMessage(message: String) = apply { this.message = message }

        fun setDuration(durationMillis: Long) = apply { this.durationMillis = durationMillis }

        fun setActionText(actionText: String) = apply { this.actionText = actionText }

        fun setActionVisible(visible: Boolean) = apply { this.actionVisible = visible }

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun setIcon(@DrawableRes iconRes: Int) = apply { this.iconRes = iconRes }

        fun setIconSize(sizePx: Int) = apply { this.iconSizePx = sizePx }

        fun setOnActionClick(onActionClick: () -> Unit) = apply { this.onActionClick = onActionClick }

        /** Shows the bar at the top of the window instead of the bottom. */
        fun setShowOnTop(showOnTop: Boolean) = apply { this.showOnTop = showOnTop }

        /** Rounds the bar's corners; 0 keeps the bar's own shape. */
        fun setCornerRadius(cornerRadius: Dp) = apply { this.cornerRadius = cornerRadius }

        fun build() = AppToast(this)
    }
}
