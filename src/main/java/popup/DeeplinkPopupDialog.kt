/*
 * Deeplink popup built on PopupDialog. setupContent inflates the premium layout and fills the
 * cover, title and subtitle from PopUpData. A confirm tap sends analytics, calls the listener's
 * onAction, then dismisses.
 */
package popup

import android.content.Context
import android.view.View
import app.databinding.PremiumPopUpBinding
import app.paging.BindingAdapters
import com.sysabex.gncplay.AppResources
import com.sysabex.gncplay.analytics.AnalyticsManagerV1

class DeeplinkPopupDialog(context: Context, data: PopUpData, listener: PopupActionListener?) :
    PopupDialog(context, data, listener) {

    override val analyticsName: String
        get() = "FizyDeeplinkPopupWithoutPlay"

    lateinit var binding: PremiumPopUpBinding

    /**
     * Called from PopupDialog's init, so crossButton must be assigned here before the base class
     * attaches its click listener to it.
     */
    override fun setupContent() {
        binding = PremiumPopUpBinding.inflate(layoutInflater, null, false)
        crossButton = binding.crossIcon
        // A non-square cover is shown as video, and the content text switches to the video
        // message.
        if (!data.isSquare) {
            binding.coverImage.setIsVideo(true)
            binding.contentText.setText(AppResources.string.no_limitation_for_video_play)
        }
        BindingAdapters.bindCoverViewWithSize(binding.coverImage, data.coverUrl, data.coverPlaceHolder)
        binding.titleText.setText(data.title)
        binding.subtitleText.setText(data.subtitle)
        binding.confirmButton.setOnClickListener({ view: View ->
            onPrimaryClick(this, view)
        })
        setCancelable(true)
        setView(binding.root)
    }

    private fun onPrimaryClick(dialog: DeeplinkPopupDialog, view: View) {
        AnalyticsManagerV1.sendPopupActionButtonClick(dialog.analyticsName)
        // The listener is called before dismiss because PopupDialog.dismiss clears it.
        dialog.listener?.onAction()
        dialog.dismiss()
    }
}
