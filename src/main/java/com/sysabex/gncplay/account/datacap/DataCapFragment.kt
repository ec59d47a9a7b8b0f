/*
 * Shows a remaining-data screen. Once the view exists it creates a DataCapPresenter, stores it on
 * the binding and starts it, then fills the header with the user's msisdn and wires the close and
 * details buttons. The presenter hands package items back through onFetchedPackageItems, and those
 * items drive the pager adapter, the page indicator and the warning banner. The details button and
 * an adapter item click both open the same in-app browser page inside the activity's web view
 * container.
 */
package com.sysabex.gncplay.account.datacap

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.databinding.DataCapFragmentBinding
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.view.activity.MainActivity
import com.sysabex.gncplay.view.fragment.base.BaseFragment
import com.sysabex.gncplay.view.fragment.concert.InAppBrowserFragment
import com.sysabex.model.api.RetrofitAPI

/**
 * Acts as the presenter's View and the adapter's Listener, so callbacks from both land in this
 * fragment.
 */
class DataCapFragment : BaseFragment(), DataCapPresenter.View, DataCapAdapter.Listener {

    /**
     * Set in onCreateView, so every other method here depends on the view having been created
     * first.
     */
    private lateinit var binding: DataCapFragmentBinding

    override fun getToolbarOptions(): ToolbarOptions {
            return ToolbarOptions.Builder().apply {
                setTitle(getString(R.string.remaining_data_title))
                setScrollBelowToolbar(false)
                setTransparent(false)
            }.build()
        }

    //region Android
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_datacap, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The presenter is put on the binding so the layout can reach it. It must be set before
        // start() so that the safe call below finds it.
        binding.presenter = DataCapPresenter(this)
        binding.presenter?.start()

        fillData()
        listener()
    }
    //endregion

    // region OnFetchedPackageItems
    override fun onFetchedPackageItems(list: ArrayList<DataCapPresenter.PackageItem>) {

        // If the callback arrives while the fragment has no context, is not added or is detached,
        // the whole UI update is skipped.
        if (context != null && isAdded && !isDetached) {
            // With a single page the indicator is made INVISIBLE, so it keeps its layout space,
            // and it is still attached to the pager below.
            if (list.size == 1) {
                binding.indicator.visibility = View.INVISIBLE
            }
            binding.pager.adapter = DataCapAdapter(list, this)
            binding.indicator.setViewPager(binding.pager)

            hasShowWarning(list)
        }
    }
    // endregion

    // region Warning
    private fun hasShowWarning(list: ArrayList<DataCapPresenter.PackageItem>) {

        // Keeps items that have no dataItem or whose remaining value is not zero. For example,
        // remaining values 0 and 0 leave the list empty and hide the banner, while 0 and 500 show
        // it.
        val filteredList = ArrayList<DataCapPresenter.PackageItem>()
        for (item in list) {

            if (item.dataItem != null) {
                val remainingValue = item.dataItem.remainingValue
                if (remainingValue.toInt() == 0) {
                    continue
                }
            }

            filteredList.add(item)
        }

        if (filteredList.isNotEmpty()) {
            binding.warningView.visibility = View.VISIBLE
        } else {
            binding.warningView.visibility = View.GONE
        }

    }
    // endregion

    private fun listener() {
        // Close only hides the banner. The next onFetchedPackageItems call works out its
        // visibility again.
        binding.closeButton.setOnClickListener {
            binding.warningView.visibility = View.GONE
        }
        binding.detailsButton.setOnClickListener {
            openDataPackageViewLink()
        }
    }

    override fun onItemClick() {
        openDataPackageViewLink()
    }

    private fun openDataPackageViewLink() {

        // The cast assumes the host is a MainActivity. The container is shown before it is looked
        // up, and the browser fragment is placed only when that view exists and is attached to a
        // window.
        if (activity != null) {
            (activity as MainActivity).showWebViewContainer()
            val frWebViewContainer = activity!!.findViewById<View>(R.id.frWebViewContainer)

            if (frWebViewContainer != null && frWebViewContainer.isAttachedToWindow) {
                val fragment = InAppBrowserFragment.newInstance("https://www.carrier.example/internet/cepten-internet",
                        context?.getString(R.string.sysabex_package_offers), 7, true)

                activity!!.supportFragmentManager.beginTransaction().apply {
                    // replace swaps out any fragment already in the container, so repeated taps do
                    // not stack browsers, and nothing is added to the back stack.
                    replace(R.id.frWebViewContainer, fragment)
                    commit()
                }
            }
        }
    }

    /**
     * Reads the user from the shared RetrofitAPI instance on each call. The user may be null, in
     * which case a null msisdn goes into the format as it is.
     */
    @SuppressLint("StringFormatInvalid")
    fun fillData() {
        val user = RetrofitAPI.getInstance().user
        binding.headerText.text = getString(R.string.remaining_data_header_text_android, user?.msisdn)
    }

    override fun sendAnalytics() {
        // The same title goes to both the Firebase screen view and AnalyticsManagerV1.
        analyticsTitle.let {
            sendFirebaseScreenView(it)
            AnalyticsManagerV1.sendScreenName(it, null)
        }
    }

    override fun getAnalyticsTitle(): String {
        return FizyUtils.getTurkishString(R.string.firebase_screen_name_remainin_data)
    }
}
