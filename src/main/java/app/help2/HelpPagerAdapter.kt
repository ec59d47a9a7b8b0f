/*
 * Builds a tab pager for the help screen that shows one page per help menu entry. The page count,
 * titles and fragments all read the same list, so a given position always refers to the same
 * entry. The menu type of each entry picks both the tab title and the fragment shown.
 */
package app.help2

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.help.HelpMenuEntry
import app.help.HelpMenuType
import com.sysabex.gncplay.R
import com.sysabex.gncplay.account.help.ContactUsFragmentV2
import com.sysabex.gncplay.view.fragment.account.WebViewStaticContentFragment

/**
 * The manager is force-unwrapped, so passing null throws a NullPointerException when the adapter
 * is constructed.
 */
class HelpPagerAdapter(helpMenuItemList: ArrayList<HelpMenuEntry>, mContext: Context, manager: FragmentManager?) : FragmentPagerAdapter(manager!!) {

    private var helpMenuItems: ArrayList<HelpMenuEntry> = helpMenuItemList
    private val context: Context = mContext


    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        super.destroyItem(container, position, obj)
    }

    override fun getCount(): Int {
        return helpMenuItems.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return when (helpMenuItems[position].helpMenu) {
            HelpMenuType.FAQ -> context.resources.getString(R.string.tab_faq)
            HelpMenuType.CONTACTUS -> context.resources.getString(R.string.tabmenu_contactUs)
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return super.instantiateItem(container, position) as Fragment
    }

    /**
     * FragmentPagerAdapter calls this only when it has no fragment cached for the position, so
     * each entry gets a fresh fragment.
     */
    override fun getItem(position: Int): Fragment {
        return when (helpMenuItems[position].helpMenu) {
            HelpMenuType.FAQ -> WebViewStaticContentFragment.newInstance("", 4)
            HelpMenuType.CONTACTUS -> ContactUsFragmentV2()
        }
    }
}
