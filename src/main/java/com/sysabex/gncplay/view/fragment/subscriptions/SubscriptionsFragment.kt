/*
 * Hosts the subscriptions screen as a Compose view backed by a view model, and opens a purchase
 * dialog when an offer group is picked. A local broadcast receiver is registered once the view
 * exists and unregistered when the view is destroyed. A purchase-success broadcast makes the view
 * model reload the offered packages, which refreshes the screen. Screen-view analytics are sent
 * each time the view is created.
 */
package com.sysabex.gncplay.view.fragment.subscriptions

import android.content.BroadcastReceiver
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
import com.sysabex.gncplay.AppResources
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import app.theme.ComposeTheme
import com.sysabex.gncplay.transition.ToolbarOptions

class SubscriptionsFragment : BaseScreenFragment() {

    /**
     * The factory lambda runs on first access, so this needs the fragment attached, because
     * requireContext throws otherwise.
     */
    private val viewModel by viewModels<SubscriptionViewModel> {
        SubscriptionViewModel.createViewModelFactory(requireContext())
    }

    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts can arrive while the fragment is detaching, and returning early keeps the
            // view model untouched when there is no host.
            if (null == this@SubscriptionsFragment.context || !isAdded || isDetached) {
                return
            }
            val action = intent.action
            when (action) {
                "ACTION_SERVICE_PURCHASE_SUCCESSFUL" -> {
                    viewModel.loadOfferedPackages()
                }
            }
        }
    }

    private fun onOfferGroupClicked(offerGroupId: Int) {
        // An unknown id yields null, and the click is then ignored.
        val offerGroup = viewModel.findOfferGroup(offerGroupId) ?: return
        // Shown in childFragmentManager so the dialog's lifetime follows this fragment.
        PurchaseFragment.newInstance(offerGroup, source = "Paketler")
            .showIn(childFragmentManager)
    }

    override fun getAnalyticsTitle(): String {
        return FizyUtils
            .getTurkishString(AppResources.string.firebase_screen_name_account_all_packages)
    }

    override fun getToolbarOptions(): ToolbarOptions {
        return ToolbarOptions.getDefaultOptions()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Keeps the composition until the view tree lifecycle is destroyed, so it matches the
            // fragment view rather than window detachment.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                ComposeTheme {
                    SubscriptionsScreen(
                        viewModel = viewModel,
                        onOfferSelected = ::onOfferGroupClicked,
                        onEmptyAction = ::back
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the receiver registration made in onViewCreated.
        unregisterReceiverSafely(context, mReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val intentFilter = IntentFilter()
        with(intentFilter) {
            addAction("ACTION_SERVICE_PURCHASE_SUCCESSFUL")
        }
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(mReceiver, intentFilter)
        sendAnalytics()
    }

    /**
     * Sends the same screen name to Firebase and to the other analytics manager.
     */
    override fun sendAnalytics() {
        val screenName = getAnalyticsTitle()
        sendFirebaseScreenView(screenName)
        AnalyticsManagerV1.sendScreenName(screenName, null)
    }
}
