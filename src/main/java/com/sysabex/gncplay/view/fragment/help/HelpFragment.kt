/*
 * Shows a tabbed help screen whose tabs come from the remote menu config, and reports a screen
 * name for each selected tab. getHelpMenuList builds the active FAQ and contact entries sorted by
 * position, and the same list feeds both the pager adapter and HelpPageChangeListener, so a page
 * index maps to one entry in each. The starting tab comes from the "SELECTED_TAB" argument that
 * newInstance writes. The binding is set in onCreateView and read through mBinding afterwards.
 */
package com.sysabex.gncplay.view.fragment.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import app.databinding.TabbedPagerBinding2
import app.help.HelpMenuEntry
import app.help.HelpMenuType
import app.help2.HelpPagerAdapter
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import com.sysabex.model.api.RetrofitAPI
import com.sysabex.gncplay.transition.ToolbarOptions

class HelpFragment : BaseScreenFragment() {
    private var _mBinding: TabbedPagerBinding2? = null
    /**
     * Throws if read before onCreateView has assigned the binding.
     */
    private val mBinding: TabbedPagerBinding2
        get() = _mBinding!!

    override fun getToolbarOptions(): ToolbarOptions {
        val title = getString(R.string.help)
        return ToolbarOptions.Builder()
            .setTitle(title)
            .setSearchVisible(false)
            .setBackVisible(false)
            .build()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_help, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbar(mBinding.toolbar)
        setMiniPlayerPadding(mBinding.viewPager)
        val helpMenuList = getHelpMenuList()
        val adapter = HelpPagerAdapter(helpMenuList, requireContext(), childFragmentManager)
        mBinding.viewPager.adapter = adapter
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager)
        val onHelpPageChangeListener = HelpPageChangeListener(helpMenuList, this)
        mBinding.viewPager.addOnPageChangeListener(onHelpPageChangeListener)
        // requireArguments throws when no bundle was set, and a bundle without the key yields tab
        // 0.
        val position = requireArguments().getInt("SELECTED_TAB")
        // Setting currentItem to the page already shown, 0 at first layout, does not dispatch
        // onPageSelected, so tab 0 is reported by hand here. The isNotEmpty check keeps
        // onPageSelected from indexing an empty list.
        if (position == 0 && helpMenuList.isNotEmpty()) {
            onHelpPageChangeListener.onPageSelected(position)
        }
        mBinding.viewPager.currentItem = position
    }

    override fun sendAnalytics() {}

    /**
     * Holds the fragment so each page change can send a Firebase screen view through it.
     */
    private class HelpPageChangeListener(
            private val helpMenuList: ArrayList<HelpMenuEntry>,
            private val fragment: HelpFragment
    ) : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            // The index is valid because the adapter was given this same list in the same order.
            val helpMenuEntry = helpMenuList[position]
            val screenName = when (helpMenuEntry.helpMenu) {
                HelpMenuType.FAQ -> FizyUtils.getTurkishString(R.string.firebase_screen_name_account_sss)
                HelpMenuType.CONTACTUS -> FizyUtils.getTurkishString(R.string.firebase_screen_name_account_contact_us)
                else -> ""
            }
            fragment.sendFirebaseScreenView(screenName)
            AnalyticsManagerV1.sendScreenName(screenName, null)
        }
    }

    private fun getHelpMenuList(): ArrayList<HelpMenuEntry> {
        val helpMenuList = ArrayList<HelpMenuEntry>()
        var helpMenuEntry: HelpMenuEntry
        // If any level of the menu config is null, the help screen gets no tabs.
        val helpFaqMyAccount = RetrofitAPI.getInstance().menu?.tabMenu?.myAccount?.help ?: return helpMenuList
        // sss
        val faq = helpFaqMyAccount.faq
        if (faq?.isActive == true) {
            helpMenuEntry = HelpMenuEntry(HelpMenuType.FAQ, faq.menuOrder, faq)
            helpMenuList.add(helpMenuEntry)
        }
        // yardim -> bize ulasin
        val contactUs = helpFaqMyAccount.contactUs
        if (contactUs?.isActive == true) {
            helpMenuEntry = HelpMenuEntry(HelpMenuType.CONTACTUS, contactUs.menuOrder, contactUs)
            helpMenuList.add(helpMenuEntry)
        }
        // Sorts ascending by position; for example, FAQ at 2 and contact at 1 puts contact in the
        // first tab.
        helpMenuList.sortWith(Comparator { helpMenuEntry1: HelpMenuEntry, helpMenuEntry2: HelpMenuEntry -> helpMenuEntry1.position - helpMenuEntry2.position })
        return helpMenuList
    }

    companion object {
        @JvmStatic
        fun newInstance(position: Int): HelpFragment {
            val bundle = Bundle().apply {
                putInt("SELECTED_TAB", position)
            }
            return HelpFragment().apply { arguments = bundle }
        }
    }
}
