/*
 * Shows one subscription package's details as a Compose screen and turns the screen's callbacks
 * into dialogs, navigation and view-model calls. The package arrives as a Parcelable argument and
 * is handed to the view-model factory, so the fragment must be built through newInstance. While
 * the view exists, a local broadcast receiver reloads the detail quietly when an address change is
 * announced. Member removal, leaving the plan and address changes go through dialogs or child
 * fragments first, and only the confirmed action reaches the view model.
 */
package com.sysabex.gncplay.account.subscriptions.detail

import android.content.BroadcastReceiver
import com.sysabex.gncplay.util.FizyUtils
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sysabex.gncplay.R
import com.sysabex.gncplay.account.subscriptions.family.properties.FamilyPropertiesFragment
import com.sysabex.gncplay.account.subscriptions.family.properties.FamilyPropertiesType
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.util.LocalBroadcaster
import com.sysabex.gncplay.util.PopupDialogs
import com.sysabex.gncplay.util.ServiceAction
import com.sysabex.gncplay.view.activity.MainActivity
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import com.sysabex.gncplay.view.fragment.moreoptions.base.MoreOptionsData
import com.sysabex.model.ShareUrlItem
import com.sysabex.model.UserPackageInfo
import com.sysabex.model.api.RetrofitAPI
import app.album.ContentAction
import app.extensions.unregisterReceiverSafely
import app.subscriptions.info.InfoBottomSheet
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import popup.DialogCallbacks
import com.sysabex.gncplay.account.subscriptions.detail.SubMemberKickDialog
import share.FizyShareDialog
import subscription.detail.ui.MySubscriptionDetailScreen
import app.theme.ComposeTheme

class MySubscriptionDetailFragment : BaseScreenFragment() {

    /**
     * Read lazily on first use, which is the view-model factory call below; the `!!` throws if the
     * argument bundle has no "packageInfo" entry.
     */
    private val packageInfo: UserPackageInfo by lazy {
        BundleCompat.getParcelable(requireArguments(), "packageInfo", UserPackageInfo::class.java)!!
    }
    /**
     * Created on first access, which happens when the composition first reads it, and scoped to
     * this fragment so it outlives view recreation.
     */
    private val viewModel by viewModels<SubscriptionDetailViewModel> {
        SubscriptionDetailViewModel.factory(requireContext(), packageInfo)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to
            // window detachment, so the UI is torn down together with the view.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                ComposeTheme {
                    // Each screen callback is bound to a private handler by method reference; the
                    // parameter names and handler names differ, so follow the references when
                    // tracing a click.
                    MySubscriptionDetailScreen(
                        viewModel,
                        onUpsellClick = ::onSeeAllPlans,
                        onPlanChange = ::onInfoTextClick,
                        onMultiPlanClick = ::onInviteMemberClick,
                        onAddressClick = ::onAddressChangeClick,
                        onPaymentClick = ::onCardPaymentErrorClick,
                        onAudioBookProgressClick = ::onKickSubMember,
                        onLeavePlanClick = ::onLeavePlan,
                        onBackEvent = ::onLeavePlanSuccess,
                        onNavigationClick = ::back,
                    )
                }
            }
        }
    }

    /**
     * Held in a field so the same instance can be registered in onViewCreated and unregistered in
     * onDestroyView.
     */
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast can still be delivered after the fragment has left its activity, when
            // requireContext and childFragmentManager would fail.
            if (getContext() == null || !isAdded() || isDetached()) {
                // do not process if fragment is not added to an activity
                return
            }

            // Reloads without a loading indicator, so the screen refreshes in place after an
            // address change.
            when (intent.getAction()) {
                "ACTION_SERVICE_ADDRESS_CHANGE" -> viewModel.loadSubscriptionDetail(showLoading = false)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated, so at most one registration exists per
        // view instance.
        unregisterReceiverSafely(context, mReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(mReceiver, IntentFilter().apply {
            addAction("ACTION_SERVICE_ADDRESS_CHANGE")
        })

        // Runs on every view creation, so returning to this screen reports the screen view again.
        sendAnalytics()
    }

    override fun sendAnalytics() {
        val analyticsTitle = getAnalyticsTitle()
        // The same title goes to both Firebase and AnalyticsManagerV1.
        sendFirebaseScreenView(analyticsTitle)
        AnalyticsManagerV1.sendScreenName(analyticsTitle, null)
    }

    /**
     * Public entry point that passes a chosen member straight to the view model's kick request.
     */
    fun kickSubMember(planMember: PlanMember) {
        viewModel.kickSubMember(planMember)
    }

    private fun onKickSubMember(memberId: Long) {
        val member = viewModel.findSubMember(memberId)
        // The plan is named by its segment, as the kick request names it.
        val planType = viewModel.subscriptionDetail.value.segmentType.name
        // An id with no matching member shows nothing; the dialog is added to
        // childFragmentManager, so it belongs to this fragment.
        if (member != null) {
            SubMemberKickDialog
                .newInstance(planMember = member, planType = planType)
                .show(childFragmentManager, "subMemberKickDialog")
        }
    }

    private fun onSeeAllPlans() {
        navigateToPackages(ContentAction.LISTENING)
    }

    private fun onInviteMemberClick() {
        val code = viewModel.invitationUrl
        // An empty invitation URL, or a fragment that is no longer attached, means no share dialog
        // is opened.
        if (code.isNotEmpty() && context != null && isAdded && !isDetached) {
            val planInviteQrUrlItem = ShareUrlItem(
                code,
                R.drawable.share_premium_header,
                getString(R.string.my_subscriptions_plan_share_title),
                getString(R.string.my_subscriptions_plan_share_sub_title)
            )
            FizyShareDialog.create(
                MoreOptionsData(FizyShareDialog.SHARE_INVITE_URL, shareUrlItem = planInviteQrUrlItem)
            ).show(childFragmentManager)
        }
    }

    private fun onAddressChangeClick() {
        val planId = viewModel.addressText
        // Only the plan's master is not a sub member.
        val isSubMember = !viewModel.userProvider.isCurrentUser(viewModel.multiPlanDetail.value.master.userId)
        // Example: if the plan master's userId belongs to another user, the current user is a sub
        // member and gets ADDRESS_CHANGE_SUB; otherwise ADDRESS_CHANGE.
        val type = if (isSubMember) {
            FamilyPropertiesType.ADDRESS_CHANGE_SUB
        } else {
            FamilyPropertiesType.ADDRESS_CHANGE
        }
        // The value read from addressText is passed as the initial address, and the fragment is
        // added on top of this one, not in its place.
        val config = FragmentConfig.FragmentTransactionBuilder(context)
            .setFragment(FamilyPropertiesFragment.newInstance(type = type, initialAddress = planId))
            .setTransactionType(TransactionType.ADD)
            .build()

        showFragment(config)
    }

    private fun onCardPaymentErrorClick() {
        val menu = RetrofitAPI.getInstance().menu
        // If the menu or any nested level is null, the URL becomes empty and the check below skips
        // navigation.
        val paymentUrl = menu?.myAccount?.mySubscriptions?.paymentSettingsUrl ?: ""
        // Navigation needs an activity that is neither finishing nor destroyed.
        val isSafeToComplete = activity != null && !activity!!
            .isFinishing && !activity!!.isDestroyed
        if (isSafeToComplete && paymentUrl.isNotEmpty()) {
            (activity as MainActivity).navigateToUrl(paymentUrl, false)
        }
    }

    private fun onInfoTextClick(index: Int) {
        // The index from the screen selects which info content the bottom sheet shows.
        showDialogFragment(InfoBottomSheet.create(index), "infoBottomSheet")
    }

    private fun onLeavePlan() {
        if (context != null && isAdded && !isDetached) {
            // The plan name shown in the warning comes from the current detail state.
            val state = (viewModel.subscriptionDetail.value as SubscriptionDetailInfo)
            val infoName = state.infoName

            PopupDialogs.showConfirmDialog(
                context,
                getString(R.string.my_subscriptions_leave_plan_warning_text, infoName),
                R.string.approve,
                R.string.cancel,
                object : DialogCallbacks.ConfirmCallback {
                    override fun onCancel() {
                        // no-op
                    }

                    // The typed input is ignored; confirming only asks the view model to cancel
                    // the membership, and cancelling does nothing.
                    override fun onConfirm(input: String) {
                        viewModel.cancelBySubMember()
                    }
                },
            )
        }
    }

    private fun onLeavePlanSuccess() {
        // The purchase-success action is dispatched before leaving, so listeners update while this
        // screen is being closed.
        LocalBroadcaster.getInstance().dispatch(ServiceAction.PurchaseSuccessfulAction)
        back()
    }

    override fun getAnalyticsTitle(): String =
        FizyUtils.getTurkishString(R.string.firebase_screen_plan_detail)

    override fun getToolbarOptions(): ToolbarOptions =
        ToolbarOptions.getDefaultOptions()

    companion object {
        /**
         * Returns new instance of `MySubscriptionDetailFragment`
         *
         * @param packageInfo package info model
         * @return new instance of `MySubscriptionDetailFragment`
         */
        fun newInstance(packageInfo: UserPackageInfo): MySubscriptionDetailFragment {
            return MySubscriptionDetailFragment().apply {
                arguments = Bundle().apply {
                    // The key must match the one read by the packageInfo property, or that lazy
                    // read fails.
                    putParcelable("packageInfo", packageInfo)
                }
            }
        }
    }
}
