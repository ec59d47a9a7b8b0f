/*
 * Hosts a Compose subscriptions screen and turns its click callbacks into navigation: a package
 * detail fragment, a purchase sheet for an offer group, an info bottom sheet or an in-app URL. The
 * view model feeds the screen and is asked to resolve the index or segment values the screen
 * passes back. While the view exists, a local broadcast receiver waits for a successful purchase
 * and asks the view model to reload packages. It is registered in onViewCreated and unregistered
 * in onDestroyView, so it is only active between those two calls.
 */
package com.sysabex.gncplay.account.subscriptions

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
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.extensions.unregisterReceiverSafely
import app.purchase.ui.PurchaseFragment
import app.subscriptions.info.InfoBottomSheet
import app.menu.cache.MenuCache
import com.sysabex.gncplay.R
import com.sysabex.gncplay.account.subscriptions.detail.MySubscriptionDetailFragment
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.view.activity.MainActivity
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import account.subscriptions.MySubscriptionsScreen
import app.theme.ComposeTheme

class MySubscriptionsFragment : BaseScreenFragment() {
    /**
     * The factory needs a context, so the view model is created lazily on first access, which here
     * happens only after the fragment is attached.
     */
    private val viewModel: SubscriptionViewModel by viewModels { SubscriptionViewModel.factory(requireContext()) }

    private fun manageMySubscriptions() {
        showDialogFragment(InfoBottomSheet.create(InfoBottomSheet.INFO_SHEET), "infoBottomSheet")
    }

    private fun onOfferGroupClicked(segmentType: Int) {
        // When the view model finds no offer group for the segment, the click does nothing.
        viewModel.findOfferGroup(segmentType)?.let { offerGroup ->
            val purchaseFragment = PurchaseFragment.newInstance(offerGroup, "Paketler")
            // It is shown through the child fragment manager, so the purchase screen belongs to
            // this fragment.
            purchaseFragment.showIn(childFragmentManager)
        }
    }

    private fun onPKodClick() {
        // A null anywhere in the menu chain falls back to an empty string, and the check below
        // then skips navigation.
        val url = MenuCache.getInstance().getMenu()?.myAccount?.mySubscriptions?.pKod?.htmlUrl ?: ""
        if (url.isNotEmpty()) {
            // This skips navigation while the host activity is finishing or already destroyed.
            activity?.takeIf {
                !it.isFinishing && !it.isDestroyed
            }?.let {
                (it as MainActivity).navigateToUrl(url, false)
            }
        }
    }

    private fun onSubscriptionClick(subscriptionIndex: Int) {
        // When no package matches the index, no detail screen is shown.
        viewModel.findUserPackage(subscriptionIndex)?.let {
            showFragment(
                FragmentConfig.Builder(context)
                    .setFragment(MySubscriptionDetailFragment.newInstance(it))
                    .setTransactionType(TransactionType.ADD)
                    .build(),
            )
        }
    }

    override fun getAnalyticsTitle(): String =
        FizyUtils.getTurkishString(R.string.firebase_screen_name_account_my_packages)

    override fun getToolbarOptions(): ToolbarOptions = ToolbarOptions.getDefaultOptions()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val ctx = requireContext()
        return ComposeView(ctx).apply {
            // The composition is disposed with the view's lifecycle, not the fragment's, so it is
            // rebuilt each time the view is recreated.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeTheme {
                    MySubscriptionsScreen(
                        viewModel = viewModel,
                        onMyPlanClick = ::onSubscriptionClick,
                        onUpgradablePlanClick = ::onOfferGroupClicked,
                        onManageSubscriptionsClick = ::manageMySubscriptions,
                        onPKodClick = ::onPKodClick,
                        onBackClick = ::back,
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This undoes the registration made in onViewCreated, so each view lifetime holds exactly
        // one registration.
        unregisterReceiverSafely(context, mReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val filter = IntentFilter()
        filter.addAction("ACTION_SERVICE_PURCHASE_SUCCESSFUL")
        // The receiver is registered on the local broadcast manager, so it only hears broadcasts
        // sent inside this app.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(mReceiver, filter)

        // Analytics are sent on each view creation, including when the view is rebuilt on
        // returning from the back stack.
        sendAnalytics()
    }

    override fun sendAnalytics() {
        val analyticsTitle = analyticsTitle
        // Firebase Screen View
        sendFirebaseScreenView(analyticsTitle)
        // v1
        AnalyticsManagerV1.sendScreenName(analyticsTitle, null)
    }

    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val fragment = this@MySubscriptionsFragment
            // This drops broadcasts that arrive once the fragment has no context, is no longer
            // added or is detached.
            if (fragment.context == null || !fragment.isAdded || fragment.isDetached) {
                return
            }

            // Only the purchase-success action triggers a package reload; any other action is
            // ignored.
            when (intent.action) {
                "ACTION_SERVICE_PURCHASE_SUCCESSFUL" -> viewModel.loadPackages()
            }
        }
    }
}
