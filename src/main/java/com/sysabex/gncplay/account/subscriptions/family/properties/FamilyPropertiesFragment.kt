/*
 * Hosts a Compose screen for a family or duo plan form, or an address change, configured from
 * fragment arguments. `newInstance` writes the type, initial address and invite token into the
 * argument bundle. Lazy properties read them back with defaults and hand them to the view model
 * factory when the view model is first created. Each screen callback routes to a handler that
 * broadcasts a local service action, may show a sheet or share dialog, and then calls `back()`.
 */
package com.sysabex.gncplay.account.subscriptions.family.properties

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.family.composables.FamilyPropertiesScreen
import app.belrerex.sheet.BelreRexSheet
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.util.LocalBroadcaster
import com.sysabex.gncplay.util.ServiceAction
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import com.sysabex.gncplay.view.fragment.moreoptions.base.MoreOptionsData
import com.sysabex.model.ShareUrlItem
import com.sysabex.gncplay.transition.ToolbarOptions
import app.theme.ComposeTheme
import share.FizyShareDialog

class FamilyPropertiesFragment : BaseScreenFragment() {

    /**
     * Falls back to `FAMILY` when the arguments are absent or hold no `FamilyPropertiesType`;
     * being lazy, it must not be read before `arguments` is set.
     */
    val type: FamilyPropertiesType by lazy {
        arguments?.getSerializable("type") as? FamilyPropertiesType ?: FamilyPropertiesType.FAMILY
    }

    private val initialAddress: String by lazy {
        arguments?.getString("initialAddress", "") ?: ""
    }

    private val inviteToken: String by lazy {
        arguments?.getString("inviteToken", "") ?: ""
    }

    /**
     * The factory runs only when the view model is first created, so the argument values read at
     * that moment are the ones the view model keeps.
     */
    private val familyPropertiesViewModel: FamilyPropertiesViewModel by viewModels {
        FamilyPropertiesViewModel.factory(
            type = type,
            initialAddress = initialAddress,
            inviteToken = inviteToken
        )
    }

    companion object {
        /**
         * A missing or empty invite token is read back as "" either way, so callers without one
         * can omit it.
         */
        fun newInstance(
            type: FamilyPropertiesType,
            initialAddress: String,
            inviteToken: String = ""
        ): FamilyPropertiesFragment {
            val fragment = FamilyPropertiesFragment()
            val args = Bundle()
            args.putSerializable("type", type)
            args.putString("initialAddress", initialAddress)
            args.putString("inviteToken", inviteToken)
            fragment.arguments = args
            return fragment
        }
    }

    private fun onDuoUpdateSuccessfully() {
        LocalBroadcaster.getInstance().dispatch(ServiceAction.PurchaseSuccessfulAction)
        // Any failure showing the welcome sheet is swallowed so that `back()` still runs.
        try {
            showDialogFragment(BelreRexSheet.newInstance(1), "familyWelcomeSheet")
        } catch (ex: Exception) {
        }
        back()
    }

    private fun onFamilyJoinSuccessfully() {
        LocalBroadcaster.getInstance().dispatch(ServiceAction.PurchaseSuccessfulAction)
        try {
            showDialogFragment(BelreRexSheet.newInstance(2), "familyWelcomeSheet")
        } catch (ex: Exception) {
        }
        back()
    }

    private fun onFamilyStartSuccessfully(shareUrl: String) {
        LocalBroadcaster.getInstance().dispatch(ServiceAction.PurchaseSuccessfulAction)
        // The share dialog is shown only for a non-empty URL while the fragment is still attached;
        // otherwise the handler just broadcasts and goes back.
        if (shareUrl.isNotEmpty() && context != null && isAdded && !isDetached) {
            val shareUrlItem = ShareUrlItem(
                url = shareUrl,
                shareHeroIcon = R.drawable.share_premium_header,
                shareHeroTitleText = getString(R.string.my_subscriptions_plan_share_title),
                shareHeroSubtitleText = getString(R.string.my_subscriptions_plan_share_sub_title),
            )
            val bottomSheetData = MoreOptionsData(action = FizyShareDialog.SHARE_INVITE_URL, shareUrlItem = shareUrlItem)

            val bottomSheet = FizyShareDialog.create(bottomSheetData)
            // Shown through the activity's fragment manager rather than this fragment's, so the
            // dialog can stay up after `back()` removes this screen.
            bottomSheet.show(requireActivity().supportFragmentManager)
        }
        back()
    }

    /**
     * Dispatches the address change action rather than the purchase action.
     */
    private fun onUpdateFamilyAddress() {
        LocalBroadcaster.getInstance().dispatch(ServiceAction.AddressChangeAction)
        back()
    }

    override fun getAnalyticsTitle(): String =
        FizyUtils.getTurkishString(R.string.firebase_screen_name_account_my_packages)

    override fun getToolbarOptions(): ToolbarOptions =
        ToolbarOptions.getDefaultOptions()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not when
            // the view detaches.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                ComposeTheme {
                    FamilyPropertiesScreen(
                        type = type,
                        viewModel = familyPropertiesViewModel,
                        onShare = ::onFamilyStartSuccessfully,
                        onRefresh = ::onUpdateFamilyAddress,
                        onFamilyJoined = ::onFamilyJoinSuccessfully,
                        // The back arrow on the first step (and the address change's) closes the form.
                        onNext = ::back,
                        // The view model sends Close only after a duo plan was started or joined.
                        onClose = ::onDuoUpdateSuccessfully,
                    )
                }
            }
        }
    }

    /**
     * The same title is reported to both Firebase and `AnalyticsManagerV1`.
     */
    override fun sendAnalytics() {
        val screenNameAnalytics = getAnalyticsTitle()
        sendFirebaseScreenView(screenNameAnalytics)
        AnalyticsManagerV1.sendScreenName(screenNameAnalytics, null)
    }

}
