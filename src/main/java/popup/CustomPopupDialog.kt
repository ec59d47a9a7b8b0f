/*
 * Builds and shows a themed alert dialog whose content comes from a Builder; the constructor is
 * private, so callers fill a Builder and call build(). Construction inflates the popup_custom
 * layout, passes the Builder to an EmptyStateViewModel for binding, wires two text views as the
 * positive and negative buttons, and applies the Builder's cancelable flag. Either click sends an
 * analytics event when a title resource id is set, notifies the optional Listener, then dismisses.
 * show() writes a non-empty message to the file logger before displaying.
 */
package popup

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import app.album.EmptyStateViewModel
import app.databinding.MediaItemBinding2
import com.sysabex.gncplay.AppResources
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.model.api.manager.TLoggerManager
import tlogger.FileLogger

class CustomPopupDialog private constructor(private val builder: Builder) :
    AlertDialog(ContextThemeWrapper(builder.context, AppResources.style.AppTheme)) {
    /**
     * Taken from the Builder at construction; when it is null, clicks only send analytics and
     * dismiss.
     */
    private val listener: Listener? = builder.listener
    private val binding: MediaItemBinding2

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), AppResources.layout.popup_custom, null, false)
        binding.item = EmptyStateViewModel(builder)
        // titleView acts as the positive button and subtitleView (the negative text, MediaItemDetailBinding) as the
        // negative one; artistView holds the message.
        binding.titleView.setOnClickListener { view ->
            onPositiveClick(
                this,
                view
            )
        }
        binding.subtitleView.setOnClickListener { view ->
            onNegativeClick(
                this,
                view
            )
        }
        // isCancelable starts true in the Builder and has a private setter, so only the Builder
        // can change it.
        setCancelable(builder.isCancelable)
        setView(binding.root)
    }

    /**
     * Styling call made after build() that replaces the negative view's background with the
     * popup_negative_button_background drawable.
     */
    fun setNegativeButtonBackground() {
        binding.subtitleView.setBackgroundResource(AppResources.drawable.popup_negative_button_background)
    }

    /**
     * Paints the positive view white only when the cross button is hidden; passing true changes
     * nothing.
     */
    fun applyLightBackground(showCrossButton: Boolean) {
        if (!showCrossButton) {
            binding.titleView.setBackgroundColor(Color.WHITE)
        }
    }

    override fun show() {
        // Only a non-empty message is logged, and any logger exception is swallowed so the dialog
        // still shows.
        if (!TextUtils.isEmpty(builder.message)) {
            try {
                TLoggerManager.getInstance().log(FileLogger.Level.INFO, "FizyPopUp", builder.message.toString(), null, 0)
            } catch (ignored: Exception) {
            }
        }
        super.show()
    }

    /**
     * Collects popup text, type and options; one constructor takes plain values and the other
     * takes string resource ids.
     */
    class Builder {
        val context: Context
        @JvmField
        var popupType: Int
        @JvmField
        var title: String? = null
        @JvmField
        var message: CharSequence
        @JvmField
        var positiveText: String? = null
        @JvmField
        var negativeText: String? = null
        val listener: Listener?
        var isCancelable = true
            private set
        @JvmField
        var crossButtonVisible = false
        @JvmField
        var typeface: Typeface? = null
        /**
         * Zero means no title resource, and the click handlers then skip analytics; the
         * resource-id constructor and setTitleResId set it.
         */
        @StringRes
        var titleResId = 0
            private set

        constructor(
            _context: Context,
            popupType: Int,
            title: String?,
            _content: CharSequence,
            positiveText: String?,
            negativeText: String?,
            listener: Listener?
        ) {
            this.context = _context
            this.popupType = popupType
            this.title = title
            this.message = _content
            this.positiveText = positiveText
            // A null or empty negative text leaves negativeText null instead of storing an empty
            // string.
            if (!TextUtils.isEmpty(negativeText)) {
                this.negativeText = negativeText
            }
            this.listener = listener
        }

        constructor(
            _context: Context,
            popupType: Int,
            titleResId: Int,
            messageResId: Int,
            positiveTextResId: Int,
            negativeTextResId: Int,
            listener: Listener?
        ) {
            this.context = _context
            this.popupType = popupType
            title = _context.getString(titleResId)
            this.titleResId = titleResId
            message = context.getString(messageResId)
            positiveText = this.context.getString(positiveTextResId)
            // A negativeTextResId of -1 leaves negativeText null; any other value is looked up as
            // a string resource.
            if (negativeTextResId != -1) {
                negativeText = this.context.getString(negativeTextResId)
            }
            this.listener = listener
        }

        fun build(): CustomPopupDialog {
            return CustomPopupDialog(this)
        }

        fun showCrossButton(): Builder {
            crossButtonVisible = true
            return this
        }

        /**
         * Chainable, so a Builder made from plain strings can still send analytics by supplying
         * the title resource id.
         */
        fun setTitleResId(@StringRes resId: Int): Builder {
            titleResId = resId
            return this
        }
    }

    /**
     * Both callbacks have empty default bodies, so implementers override only the ones they need.
     */
    interface Listener {
        fun onPositiveClick() {}
        fun onNegativeClick() {}
    }

    companion object {
        private fun onPositiveClick(dialog: CustomPopupDialog, view: View) {
            // Runs in a fixed order of analytics, then the listener, then dismiss; the event
            // carries the title resource turned into a string and is skipped when no title
            // resource id is set.
            if (dialog.builder.titleResId != 0) {
                AnalyticsManagerV1.sendPopupActionButtonClick(FizyUtils.getTurkishString(dialog.builder.titleResId), null)
            }
            if (dialog.listener != null) {
                dialog.listener.onPositiveClick()
            }
            dialog.dismiss()
        }

        /**
         * Same sequence as onPositiveClick, but sends a cancel-click event and calls
         * onNegativeClick.
         */
        private fun onNegativeClick(dialog: CustomPopupDialog, view: View) {
            if (dialog.builder.titleResId != 0) {
                AnalyticsManagerV1.sendPopupActionCancelClick(FizyUtils.getTurkishString(dialog.builder.titleResId), null)
            }
            if (dialog.listener != null) {
                dialog.listener.onNegativeClick()
            }
            dialog.dismiss()
        }
    }
}
