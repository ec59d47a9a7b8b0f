/*
 * Shows a list of account menu entries passed in through fragment arguments, and opens a static
 * web page or a help screen when an entry is clicked. newInstance packs a title, the items and an
 * analytics string resource into a Bundle. onCreate unpacks them, and onCreateView hands the items
 * to AccountListAdapter with this fragment as its click listener. onClick picks a destination from
 * the clicked view's tag, and each handler adds the new fragment on top with an ADD transaction.
 * Once the view is created, the toolbar is set and a screen view is sent under the analytics
 * title.
 */
package com.sysabex.gncplay.account.other

import adapter.AccountListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil
import binding.AccountListBinding
import com.sysabex.gncplay.R
import com.sysabex.gncplay.account.AccountMenuItem
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.view.fragment.account.WebViewStaticContentFragment
import com.sysabex.gncplay.view.fragment.base.BaseFragment
import com.sysabex.gncplay.view.fragment.help.HelpFragment
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType

@StabilityInferred(parameters = 0)
class AccountListFragment : BaseFragment(), View.OnClickListener {
    private var title: String? = ""
    private var list: ArrayList<AccountMenuItem>? = ArrayList()
    /**
     * Defaults to the about screen name. It becomes null only when onCreate runs without
     * arguments, and getAnalyticsTitle then returns an empty string.
     */
    private var analyticsResId: Int? = R.string.firebase_screen_name_account_about
    lateinit var mBinding: AccountListBinding

    override fun getToolbarOptions(): ToolbarOptions =
        ToolbarOptions.Builder()
            .setTitle(title)
            .setBackVisible(false)
            .build()

    override fun getAnalyticsTitle(): String {
            val topBarTitle = analyticsResId?.let { FizyUtils.getTurkishString(it) }
            return topBarTitle ?: ""
        }

    private fun invokeEulaClick() {
        // Skips the transaction when the fragment is no longer attached, because getString and the
        // transaction builder need a live context.
        if (!isAdded || isDetached || context == null) {
            return
        }
        showFragment(FragmentConfig.FragmentTransactionBuilder(context)
                .setFragment(WebViewStaticContentFragment.newInstance(getString(R.string.user_agreement), 0))
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }

    private fun invokePrivacyClick() {
        if (!isAdded || isDetached || context == null) {
            return
        }
        showFragment(FragmentConfig.FragmentTransactionBuilder(context)
                .setFragment(WebViewStaticContentFragment.newInstance(getString(R.string.privacy), 1))
                .setTransactionType(TransactionType.ADD)
                .build()
        )

    }

    private fun invokeFaqClick() {
        if (!isAdded || isDetached || context == null) {
            return
        }
        showFragment(FragmentConfig.FragmentTransactionBuilder(context)
                .setFragment(HelpFragment.newInstance(0))
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }

    private fun invokeContactUsClick() {
        if (!isAdded || isDetached || context == null) {
            return
        }
        showFragment(FragmentConfig.FragmentTransactionBuilder(context)
                .setFragment(HelpFragment.newInstance(1))
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }

    override fun onClick(v: View?) {
        // Tags are compared as strings. A null view, a missing tag or any other value matches no
        // branch, and nothing happens.
        val tag = v?.tag
        when {
            tag == "eula" -> invokeEulaClick()
            tag == "privacy" -> invokePrivacyClick()
            tag == "faq" -> invokeFaqClick()
            tag == "contactUs" -> invokeContactUsClick()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments.run {
            title = this?.getString("title")
            // A missing "items" entry leaves list null, and that null is passed to the adapter
            // unchanged.
            this?.getParcelableArrayList<AccountMenuItem>("items").also { list = it }
            analyticsResId = this?.getInt("analytics_title", R.string.firebase_screen_name_account_about)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate<AccountListBinding>(inflater, R.layout.fragment_account_list_new, container, false) as AccountListBinding
        // Uses the list filled in by onCreate, which runs before onCreateView. This fragment is
        // passed as the listener that onClick serves.
        mBinding.adapter = AccountListAdapter(requireContext(), list, this)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbar(mBinding.toolbar)
        sendAnalytics()
    }

    override fun sendAnalytics() {
        val title = analyticsTitle
        sendFirebaseScreenView(title)
        AnalyticsManagerV1.sendScreenName(title, null)
    }

    companion object {
        /**
         * The keys written here must match those read in onCreate. analyticsResId is a string
         * resource that getAnalyticsTitle turns into the screen name.
         */
        fun newInstance(title: String, list: ArrayList<AccountMenuItem>?, @StringRes analyticsResId: Int): AccountListFragment {
            val args = Bundle()
            args.run {
                putString("title", title)
                putParcelableArrayList("items", list)
                putInt("analytics_title", analyticsResId)
            }
            val fragment = AccountListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
