/*
 * Hosts the premium tab as a Compose screen inside a fragment. On view creation it sends screen
 * analytics, starts the view model loading, reads the premium tab variant once, and passes these
 * to PremiumScreen along with click and back callbacks. An offer click closes an enclosing
 * CustomDialogFragment, if there is one, logs the A/B event and opens a purchase dialog. The
 * hasBack argument set by newInstance decides whether the screen scrolls below the toolbar.
 */
package com.sysabex.gncplay.view.fragment.premium


import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.audiobook2.PlayerLockManager
import app.family.api.PremiumScreen
import app.purchase.ui.PurchaseFragment
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.util.RemoteConfigManager
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import com.sysabex.gncplay.view.fragment.dialog.CustomDialogFragment
import com.sysabex.gncplay.view.fragment.premium.data.OfferGroup
import com.sysabex.gncplay.transition.ToolbarOptions
import app.theme.ComposeTheme

class PremiumFragment : BaseScreenFragment() {

    /**
     * Reads the flag stored by newInstance; a missing bundle or key gives false.
     */
    private val hasBack by lazy { arguments?.getBoolean("hasBack", false) ?: false }

    /**
     * Scoped to this fragment, so the same view model instance is reused when the view is
     * recreated.
     */
    private val premiumViewModel: PremiumViewModel by viewModels { PremiumViewModel.createFactory() }

    override fun getToolbarOptions(): ToolbarOptions =
        ToolbarOptions.Builder()
            .setTitle(getString(R.string.tabmenu_premium))
            .setVisible(true)
            .build()

    override fun getAnalyticsTitle(): String = FizyUtils.getTurkishString(R.string.firebase_screen_name_premium)

    companion object {
        @JvmStatic
        fun newInstance(hasBack: Boolean): PremiumFragment {
            return PremiumFragment().apply {
                arguments = bundleOf("hasBack" to hasBack)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        sendAnalytics()
        premiumViewModel.loadData()
        // Read once per view creation, while buttonClick reads the version again when the click
        // happens.
        val variant = RemoteConfigManager.premiumTabVersion

        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the destruction of the view tree's lifecycle,
            // not to window detachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeTheme {
                    PremiumScreen(
                        viewModel = premiumViewModel,
                        premiumTabVersion = variant,
                        buttonClick = { type, uuid -> buttonClick(type, uuid) },
                        scrollBelowToolbar = hasBack,
                        backPressed = { back() }
                    )
                }
            }
        }
    }

    private fun buttonClick(type: OfferGroup, uuid: String) {
        // Any exception from dismissing is ignored, so the analytics event and the purchase dialog
        // still follow.
        try {
            (parentFragment as? CustomDialogFragment)?.dismissAllowingStateLoss()
        } catch (_: Exception) {
        }
        AnalyticsManagerV1.sendABPremiumEvent(RemoteConfigManager.premiumTabVersion.version)
        // Passes the chosen offer group, the fixed string "Premium" and the offer uuid to the
        // purchase screen.
        showDialogFragment(PurchaseFragment.newInstance(type, "Premium", uuid), "PurchaseFragment")
    }

    override fun sendAnalytics() {
        // Logs the same title both as a Firebase screen view and through the analytics manager.
        sendFirebaseScreenView(analyticsTitle)
        AnalyticsManagerV1.sendScreenName(analyticsTitle, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the player lock flag each time this fragment's view is destroyed.
        PlayerLockManager.isLocked = false
    }
}
