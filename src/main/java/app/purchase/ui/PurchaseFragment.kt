/*
 * Shows the premium offers in a bottom sheet built with Compose and turns the screen's callbacks
 * into store purchase launches, alerts and follow-up dialogs. The arguments written by newInstance
 * supply the offer group, source and selected id. These are read lazily and handed to the view
 * model factory. When a purchase starts while billing is connected, the fragment watches the
 * purchases map; once the product appears, it records the offer, sends an analytics event and
 * dismisses itself. A local broadcast receiver is registered in onViewCreated and unregistered in
 * onDestroyView, and it restarts the purchase for the currently selected offer.
 */
package app.purchase.ui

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
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.billing.BillingClientManager
import app.billing.PremiumOfferState
import app.extensions.unregisterReceiverSafely
import com.android.billingclient.api.BillingClient
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.util.PopupDialogs
import com.sysabex.gncplay.view.fragment.dialog.CustomDialogFragment
import com.sysabex.gncplay.view.fragment.premium.data.OfferGroup
import popup.TransparentBottomSheetDialog
import popup2.PopupDialog
import app.theme.ComposeTheme

class PurchaseFragment : TransparentBottomSheetDialog() {

    /**
     * Resolved on first access, so arguments must already be set; it is null when "offers" is
     * absent or holds another type.
     */
    private val offerGroup: OfferGroup? by lazy {
        BundleCompat.getParcelable(requireArguments(), "offers", OfferGroup::class.java)
    }

    /**
     * The elvis fallback covers the platform-typed nullable return, so the value is never null.
     */
    val source: String by lazy {
        requireArguments().getString("source", "") ?: ""
    }

    private val selectedId: String by lazy {
        requireArguments().getString("selected", "") ?: ""
    }

    private val viewModel: PremiumViewModel by viewModels {
        // The !! throws when the fragment was built without an OfferGroup, which is why instances
        // should come from newInstance.
        PremiumViewModel.provideFactory(requireContext(), offerGroup!!, source, selectedId)
    }

    companion object {
        fun newInstance(
            offerGroup: OfferGroup,
            source: String = "",
            selectedId: String = ""
        ): PurchaseFragment =
            PurchaseFragment().apply {
                // These keys must match the ones read by the lazy properties above.
                arguments = Bundle().apply {
                    putParcelable("offers", offerGroup)
                    putString("source", source)
                    putString("selected", selectedId)
                }
            }
    }

    private fun distanceSalesAgreementClick() {
        // Callbacks from the Compose screen can arrive after detach, when parentFragmentManager
        // and requireContext would throw, so each handler checks this first.
        if (context != null && isAdded && !isDetached) {
            val fragment = CustomDialogFragment.Builder()
                .setMode(18)
                .build()
            parentFragmentManager.beginTransaction()
                .add(fragment, "DistanceSalesAgreementFragment")
                .commit()
        }
    }

    private fun hasSamePackageError() {
        if (context != null && isAdded && !isDetached) {
            PopupDialog.showSameNamePackageWarning(requireContext())
        }
    }

    private fun onStorePurchaseError(displayTitle: String?, displayMessage: String?) {
        if (context != null && isAdded && !isDetached) {
            // For example, a null title and a null message show an empty title with the default
            // error string.
            PopupDialogs.showAlert(requireContext(), displayTitle.orEmpty(), displayMessage.orEmpty().ifEmpty { getString(R.string.default_error_message) })
        }
    }

    private fun onStorePurchaseNoUser() {
        if (context != null && isAdded && !isDetached) {
            val fragment = CustomDialogFragment.Builder()
                .setMode(15)
                .build()
            parentFragmentManager.beginTransaction()
                .add(fragment, "OtpFragment")
                .commit()
        }
    }

    private fun onStorePurchaseStarted(productId: String) {
        if (context != null && isAdded && !isDetached) {
            // The whole step is skipped when no BillingClientManager instance exists.
            BillingClientManager.getInstanceOrNull()?.apply {
                // The observer is added only while connected, but launchPurchaseFlow runs in
                // either state.
                if (billingClient.connectionState == BillingClient.ConnectionState.CONNECTED) {
                    purchasesLiveData.observe(this@PurchaseFragment) { purchasesMap ->
                        if (PremiumOfferState.hasPurchaseForSku(productId, purchasesMap)) {
                            val offer = viewModel.findOffer(productId)
                            PremiumOfferState.setOffer(offer)
                            AnalyticsManagerV1.sendPurchaseEvent(offer, true, source)
                            // The emission can land after the state has been saved, and the
                            // state-loss variant avoids the exception a plain dismiss would raise
                            // then.
                            dismissAllowingStateLoss()
                        }
                    }
                }
                launchPurchaseFlow(requireActivity(), productId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // This ties the composition's disposal to the view tree lifecycle, so it ends with the
            // fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeTheme {
                    PurchaseScreen(
                        viewModel = viewModel,
                        purchaseEventStarted = { productId -> onStorePurchaseStarted(productId) },
                        purchaseEventError = { displayTitle, displayMessage -> onStorePurchaseError(displayTitle, displayMessage) },
                        purchaseEventNoUser = { onStorePurchaseNoUser() },
                        hasSamePackageError = { hasSamePackageError() },
                        distanceSalesAgreementClick = { distanceSalesAgreementClick() }
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This balances the registration made each time the view is created.
        unregisterReceiverSafely(context, mReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val filter = IntentFilter().apply {
            addAction("ACTION_SERVICE_MSISDN_ADDED")
        }
        // The receiver is registered through LocalBroadcastManager, so only broadcasts sent
        // in-process through it reach the receiver.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(mReceiver, filter)
    }

    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (this@PurchaseFragment.context != null && isAdded && !isDetached &&
                intent.action == "ACTION_SERVICE_MSISDN_ADDED"
            ) {
                // This uses the offer selected at delivery time, not the one passed in the
                // "selected" argument.
                onStorePurchaseStarted(viewModel.selectedOfferId.value)
            }
        }
    }
}
