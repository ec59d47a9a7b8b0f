/*
 * Shows the user's subscription packages through a PackagesViewModel set as the layout's
 * presenter. onCreateView inflates the binding, attaches the presenter and registers a local
 * broadcast receiver, so a purchase-success broadcast makes the presenter reload current packages.
 * Clicks are routed by the clicked view's tag. Teardown unregisters the receiver and clears the
 * presenter in both onDestroyView and onDestroy.
 */
package com.sysabex.gncplay.account.packages

import databinding.FragmentAccountPackagesNewBinding
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.view.fragment.base.BaseFragment
import com.sysabex.gncplay.viewModel.PackagesViewModel
import app.album.ContentAction
import app.billing.BillingClientManager

class MyPackagesFragment : BaseFragment(), View.OnClickListener {


    /**
     * Created only in registerReceiver; it stays null if the fragment was not attached then, and
     * unRegisterReceiver then does nothing.
     */
    private var packageBuyReceiver: BroadcastReceiver? = null

    override fun getAnalyticsTitle(): String {
        return FizyUtils.getTurkishString(R.string.firebase_screen_name_account_my_packages)
    }

    override fun getToolbarOptions(): ToolbarOptions {
        return ToolbarOptions.Builder()
            .setTitle(getString(R.string.subscriptions))
            .setCollapsible(false)
            .addMenuItemListeners(mOptionsMap)
            .build()
    }

    lateinit var mBinding: FragmentAccountPackagesNewBinding

    /**
     * Routing uses the view's tag, not its id; any tag other than the two strings below is
     * ignored. Clicks arriving while the fragment is detached are dropped.
     */
    override fun onClick(action: View?) {
        if (context == null || !isAdded || isDetached) {
            return
        }
        val id = action?.tag
        when (id) {
            "allpackages" -> {
                navigateToPackages(ContentAction.LISTENING)
            }
            "checkStorePackages" -> {
                // When no billing manager instance exists, the safe call skips the query and the
                // click has no effect.
                BillingClientManager.getInstanceOrNull()?.queryPurchases(true)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate<FragmentAccountPackagesNewBinding>(inflater, R.layout.fragment_account_packages_new, container, false)

        // The receiver reads the presenter only when a broadcast arrives, through a safe call, so
        // a null presenter makes that broadcast a no-op.
        mBinding.presenter = PackagesViewModel(this, requireContext(), this)
        registerReceiver()
        return mBinding.root
    }

    override fun onDestroy() {
        unRegisterReceiver()
        mBinding.presenter = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unRegisterReceiver()
        mBinding.presenter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mBinding must already be inflated by onCreateView, which runs before this method.
        setToolbar(mBinding.toolbar)
        sendAnalytics()
    }

    override fun sendAnalytics() {
        val title = getAnalyticsTitle()
        sendFirebaseScreenView(title)
        AnalyticsManagerV1.sendScreenName(title, null)
    }


    private fun registerReceiver() {
        if (context == null || !isAdded || isDetached) {
            return
        }

        packageBuyReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Any other action is ignored, though the filter below admits only this one.
                when (intent.action) {
                    "ACTION_SERVICE_PURCHASE_SUCCESSFUL" -> mBinding.presenter?.loadCurrentPackages()
                }
            }
        }
        val intentFilter = IntentFilter()
        intentFilter.addAction("ACTION_SERVICE_PURCHASE_SUCCESSFUL")
        // The registration is in-process only, so only broadcasts sent through
        // LocalBroadcastManager reach this receiver.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(packageBuyReceiver!!, intentFilter)
    }

    private fun unRegisterReceiver() {
        if (packageBuyReceiver != null) {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(packageBuyReceiver!!)
        }
    }
}
