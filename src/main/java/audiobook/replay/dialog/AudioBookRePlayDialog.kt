/*
 * Shows a bottom-sheet dialog that asks whether to replay an audiobook. Callers build it through
 * newInstance, which puts the book in the fragment arguments, and onCreateView hosts
 * AudioBookRePlayScreen in a ComposeView, handing it the two click handlers. Either button sends
 * an analytics event with the book and a flag that is true for cancel and false for replay. Replay
 * also tells the parent fragment, if it implements ReplayListener, before the dialog closes.
 */
package audiobook.replay.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.model.AudioBook
import app.theme.ComposeTheme
import popup.TransparentBottomSheetDialog

class AudioBookRePlayDialog : TransparentBottomSheetDialog() {

    /**
     * Implemented by the parent fragment; if the parent does not implement it, replay only logs
     * and dismisses.
     */
    interface ReplayListener {
        fun onClickAudioBookReplay()
    }

    /**
     * Read on first use; null if no arguments or no book under this key, and analytics still
     * receives that null.
     */
    private val audioBook: AudioBook? by lazy {
        arguments?.getParcelable("audioBook")
    }

    companion object {
        /**
         * Keeping the book in arguments lets it be restored when the fragment is recreated.
         */
        fun newInstance(audioBook: AudioBook): AudioBookRePlayDialog {
            return AudioBookRePlayDialog().apply {
                arguments = bundleOf("audioBook" to audioBook)
            }
        }
    }

    private fun onClickCancel() {
        AnalyticsManagerV1.sendAudioBookReplayEvent(audioBook, true)
        // Unlike dismiss in onClickReplay, this does not throw if the host state is already saved.
        dismissAllowingStateLoss()
    }

    private fun onClickReplay() {
        AnalyticsManagerV1.sendAudioBookReplayEvent(audioBook, false)
        (parentFragment as? ReplayListener)?.onClickAudioBookReplay()
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view leaves the window, which follows the dialog's
            // view lifecycle.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
            setContent {
                ComposeTheme {
                    AudioBookRePlayScreen(
                        onClickRePlay = this@AudioBookRePlayDialog::onClickReplay,
                        onClickCancel = this@AudioBookRePlayDialog::onClickCancel
                    )
                }
            }
        }
    }

}
