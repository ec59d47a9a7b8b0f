/*
 * Builds the data-saver settings screen as a Compose view and wires it to a fragment-scoped
 * SettingsViewModel. DataSaverScreen receives the view model plus callbacks: switch clicks are
 * routed by key to view-model toggles, back navigation, alerts and cache deletion. Two sound-only
 * options are gated on the videocast capability, and users without it get a premium upsell toast
 * instead. Cache deletion is sent as a custom action through the activity's media controller.
 * Screen analytics go out each time the view is created.
 */
package com.sysabex.gncplay.view.fragment.settings

import com.sysabex.gncplay.util.FizyUtils


import android.os.Bundle
import android.support.v4.media.session.MediaControllerCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.extensions.AppConditions
import app.prefs.PreferenceStorage
import app.toast.AppToast
import capability.CapabilityManager
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.util.UpsellType
import com.sysabex.gncplay.util.PopupDialogs
import com.sysabex.gncplay.view.activity.MainActivity
import com.sysabex.gncplay.view.activity.OpenPremiumAction
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import datasaver.DataSaverScreen
import com.sysabex.gncplay.transition.ToolbarOptions
import popup2.PopupDialog
import app.theme.ComposeTheme

class DataSaverFragment : BaseScreenFragment() {

    /**
     * Created lazily on first access; the factory needs a context, so the first read must happen
     * while the fragment is attached.
     */
    private val viewModel: SettingsViewModel by viewModels {
        SettingsViewModel.createFactory(requireContext())
    }

    private fun deleteCache() {
        // Uses the controller already attached to the hosting activity; the cache is actually
        // cleared by whichever session handles the custom action, which gets an empty extras
        // bundle.
        val mediaController = MediaControllerCompat.getMediaController(requireActivity())
        mediaController.transportControls.sendCustomAction(
            "action.delete.cache",
            Bundle()
        )
    }

    // Premium-only options show the upsell toast when the capability is missing.
    private fun onSwitchClick(key: String?) {
        // Null or unrecognised keys match no branch and do nothing.
        when (key) {

            "dataSaver" -> viewModel.toggleDataSaver()

            "playerCache" -> viewModel.togglePlayerCache()

            "downloadOnlySoundId" -> {
                if (CapabilityManager.instance.isVideocast) {
                    // The download warning appears only when the stored setting is true before
                    // toggling and unsynced items exist; the toggle below runs either way.
                    if (PreferenceStorage.getInstance().userSettings?.episodeOnlySoundDownload == true) {
                        if (AppConditions.hasUnsyncedItems()) {
                            PopupDialog.showDownloadAudioToast(requireContext())
                        }
                    }
                    viewModel.toggleDownloadOnlySound(key)
                } else (mActivity as? MainActivity)?.openPremiumUpsellToast(UpsellType.VIDEOCAST)
            }

            "wifiOnlyOffline" -> viewModel.toggleWifiOnlyOffline()

            "listenOnlySoundId" -> {
                if (CapabilityManager.instance.isVideocast) {
                    viewModel.toggleListenOnlySound(key)
                } else (mActivity as? MainActivity)?.openPremiumUpsellToast(UpsellType.VIDEOCAST)
            }

        }
    }

    private fun showPopUp(title: String, detail: String) {
        // Popups can arrive from Compose after the fragment leaves its activity; without this
        // check requireContext would throw.
        if (context != null && isAdded && !isDetached) {
            PopupDialogs.showAlert(requireContext(), title, detail)
        }
    }

    override fun getAnalyticsTitle(): String {
        // Analytics uses FizyUtils.getTurkishString, while the toolbar title uses the regular
        // context string.
        return FizyUtils.getTurkishString(R.string.data_saver_settings)
    }

    override fun getToolbarOptions(): ToolbarOptions {
        return ToolbarOptions.Builder().setTitle(requireContext().getString(R.string.data_saver_settings)).setMenuVisible(false).setSearchVisible(false).build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) =
        ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so it is
            // recreated along with the view and not kept for the whole fragment lifetime.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeTheme {
                    DataSaverScreen(
                        viewModel = viewModel,
                        onClickSwitch = ::onSwitchClick,
                        onBackClick = ::back,
                        onNavigateEvent = ::deleteCache,
                        showPopUp = ::showPopUp
                    )
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so returning from the back stack reports the screen again.
        sendAnalytics()
    }

    override fun sendAnalytics() {
        sendFirebaseScreenView(getAnalyticsTitle())
        AnalyticsManagerV1.sendScreenName(getAnalyticsTitle(), null)
    }

}

// Shows the premium upsell toast whose subtitle depends on the given source.
private fun MainActivity.openPremiumUpsellToast(source: UpsellType) {
    val title = resources.getString(R.string.upgrade_to_premium_popup_main_title)
    // Upsell types not listed fall back to the main title, which makes the subtitle the same as
    // the title.
    val subtitle = when (source) {
        UpsellType.OFFLINE -> resources.getString(R.string.premium_upsell_offline_popup_text2)
        UpsellType.PLAYER_CURRENT_LIST -> resources.getString(R.string.premium_upsell_player_current_list_)
        UpsellType.VIDEO -> resources.getString(R.string.premium_upsell_video_popup_text)
        UpsellType.VIDEOCAST -> resources.getString(R.string.upgrade_premium_toast_message_videocast_subtitle)
        else -> resources.getString(R.string.upgrade_to_premium_popup_main_title)
    }
    // The toast stays visible for 3000 ms.
    val builder = AppToast.Builder().setTitle(title).setMessage(subtitle).setDuration(3000L)
    val actionText = resources.getString(R.string.upgrade_premium_toast_action)
    builder.setActionText(actionText)
        .setActionVisible(true)
        .setIcon(R.drawable.ic_premium)
        .setIconSize(FizyUtils.dpToPx(56))
        .setOnActionClick(OpenPremiumAction(this))
        .build()
        .show(this)
}
