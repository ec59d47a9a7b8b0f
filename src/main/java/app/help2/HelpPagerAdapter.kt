package app.help2

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.O_2
import app.help.HelpMenuEntry
import app.help.HelpMenuType
import com.sysabex.gncplay.R
import com.sysabex.gncplay.account.help.ContactUsFragmentV2
import com.sysabex.gncplay.view.fragment.account.WebViewStaticContentFragment

/**
 * manager!! throws NullPointerException when manager is null, so a non-null FragmentManager is
 * required.
 */
class HelpPagerAdapter(helpMenuItemList: ArrayList<HelpMenuEntry>, mContext: Context, manager: FragmentManager?) : O_2(manager!!) {

    /**
     * The caller's list is kept by reference, so later changes to it alter what c, e and p see.
     */
    private var helpMenuItems: ArrayList<HelpMenuEntry> = helpMenuItemList
    private val context: Context = mContext


    override fun a(container: ViewGroup, position: Int, obj: Any) {
        super.a(container, position, obj)
    }

    override fun c(): Int {
        return helpMenuItems.size
    }

    override fun e(position: Int): CharSequence {
        // This when has no else branch, so every HelpMenuType needs a branch here and in p.
        return when (helpMenuItems[position].helpMenu) {
            HelpMenuType.FAQ -> context.resources.getString(R.string.tab_faq)
            HelpMenuType.CONTACTUS -> context.resources.getString(R.string.tabmenu_contactUs)
        }
    }

    override fun g(container: ViewGroup, position: Int): Any {
        return super.g(container, position) as Fragment
    }

    override fun p(position: Int): Fragment {
        return when (helpMenuItems[position].helpMenu) {
            HelpMenuType.FAQ -> WebViewStaticContentFragment.newInstance("", 4)
            HelpMenuType.CONTACTUS -> ContactUsFragmentV2()
        }
    }
}
