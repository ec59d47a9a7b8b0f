/*
 * Hosts a Compose audio settings screen inside a fragment and reacts to upsell events from its
 * view model. The view model is built lazily through a factory that needs the fragment's context.
 * It feeds the screen and receives the user's quality choices directly. Once the view exists, a
 * coroutine tied to the view lifecycle collects the view model's event flow and shows a premium
 * toast over the main activity for each ShowUpsell event.
 */
package com.sysabex.gncplay.account.audio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.UpsellType
import com.sysabex.gncplay.view.activity.MainActivity
import com.sysabex.gncplay.view.activity.OpenPremiumAction
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.theme.ComposeTheme
import app.toast.AppToast
import com.sysabex.gncplay.transition.ToolbarOptions
import uievent.ShowUpsell
import audio.settings.AudioSettingsScreen

class AudioSettingsFragment : BaseScreenFragment() {

    /**
     * Created on first access, which here is onCreateView; requireContext throws if that access
     * happens before the fragment is attached.
     */
    val viewModel by viewModels<AudioQualityViewModel> { AudioQualityViewModel.createFactory(requireContext()) }

    override fun getToolbarOptions(): ToolbarOptions {
        return ToolbarOptions.getDefaultOptions()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view is destroyed, so a view recreated
            // after a back stack return gets a fresh composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeTheme {
                    AudioSettingsScreen(
                        viewModel = viewModel,
                        onBackPressed = this@AudioSettingsFragment::back,
                        onQualityTypeSelected = viewModel::setAudioQuality
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to viewLifecycleOwner, so collection stops with the view and restarts with the
        // next one; collectLatest cancels a still-running handler when a newer event arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.eventFlow.collectLatest { event ->
                if (event is ShowUpsell) {
                    showUpsellPopup()
                }
            }
        }
    }

    override fun sendAnalytics() {}

    private fun showUpsellPopup() {
        (mActivity as? MainActivity)?.let { context ->
            val upsellType = UpsellType.GENERAL

            val title = context.resources.getString(R.string.upgrade_to_premium_popup_main_title)
            // With upsellType fixed to GENERAL, the else branch is taken, so the message is the
            // same string as the title.
            val msg = when (upsellType) {
                UpsellType.OFFLINE -> context.resources.getString(R.string.premium_upsell_offline_popup_text2)
                UpsellType.PLAYER_CURRENT_LIST -> context.resources.getString(R.string.premium_upsell_player_current_list_)
                UpsellType.VIDEO -> context.resources.getString(R.string.premium_upsell_video_popup_text)
                UpsellType.VIDEOCAST -> context.resources.getString(R.string.upgrade_premium_toast_message_videocast_subtitle)
                else -> context.resources.getString(R.string.upgrade_to_premium_popup_main_title)
            }
            val action = context.resources.getString(R.string.upgrade_premium_toast_action)

            // Tapping the action runs OpenPremiumAction with the activity.
            AppToast.Builder()
                .setTitle(title)
                .setMessage(msg)
                .setDuration(3000L)
                .setActionText(action)
                .setCancelable(true)
                .setShowOnTop(true)
                .setIcon(R.drawable.ic_premium)
                .setCornerRadius(56.dp)
                .setOnActionClick(OpenPremiumAction(context))
                .build()
                .showInActivity(context)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = AudioSettingsFragment()
    }
}
