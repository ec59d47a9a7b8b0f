/*
 * Hosts the player settings screen, whose list and actions are driven by an OtherSettingsPresenter
 * bound into the layout. The presenter is created in onCreateView with this fragment as its
 * OtherSettingsView, and the fragment's callbacks open the equalizer panel or the sound-quality
 * upsell popup. The presenter is told to clean up in onDestroy. A screen view is sent as soon as
 * the layout is inflated, under a fixed analytics title.
 */
package com.sysabex.gncplay.account.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import binding.OtherSettingsBinding
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.util.PopupDialogs
import com.sysabex.gncplay.util.UpsellType
import com.sysabex.gncplay.view.fragment.base.BaseFragment
import app.audiobook2.AudioEffectController
import com.sysabex.gncplay.transition.ToolbarOptions
import othersettings.OtherSettingsPresenter
import othersettings.OtherSettingsView

@StabilityInferred(parameters = 0)
class OtherSettingsFragment : BaseFragment(), OtherSettingsView {

    lateinit var mBinding: OtherSettingsBinding

    override fun getToolbarOptions(): ToolbarOptions =
        ToolbarOptions.Builder()
                .setTitle(getString(R.string.player_settings))
                .setSearchVisible(false)
                .setBackVisible(false)
                .build()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate<OtherSettingsBinding>(inflater, R.layout.fragment_account_user_settings, container, false) as OtherSettingsBinding
        mBinding.presenter = OtherSettingsPresenter(requireContext(), this)
        (mBinding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        sendAnalytics()
        return mBinding.root
    }

    override fun onDestroy() {
        // The presenter set in onCreateView is released before the fragment's own teardown.
        mBinding.presenter?.onDestroy()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbar(mBinding.toolbar)
        setMiniPlayerPadding(mBinding.miniPlayer)
    }

    override fun openEqualizerSettings() {
        if (context == null || !isAdded || isDetached) {
            return
        }
        activity?.run {
            // The control panel is opened with the activity as its context, so a finishing or
            // destroyed activity is skipped.
            if (!isFinishing && !isDestroyed) {
                AudioEffectController.getInstance().openControlPanel(this)
            }
        }
    }

    override fun sendAnalytics() {
        val title = analyticsTitle
        sendFirebaseScreenView(title)
        AnalyticsManagerV1.sendScreenName(title, null)
    }

    override fun showUpsellPopup() {
        if (context != null && isAdded && !isDetached) {
            PopupDialogs.showUpsell(requireContext(), UpsellType.GENERAL, R.string.sound_quality_popup_title)
        }
    }

    override fun getAnalyticsTitle(): String =
        FizyUtils.getTurkishString(R.string.firebase_screen_name_account_sound_settings)
}
