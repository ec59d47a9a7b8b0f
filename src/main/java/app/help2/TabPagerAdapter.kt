package app.help2

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.offline.OfflineListFragment

/**
 * Pages of the offline screen (OfflineDownloadListMainFragment). Page type 1, the one the screen uses, has a
 * single page: the downloaded lists and albums (OfflineListFragment); the screen hides its tab row.
 */
class TabPagerAdapter(private val context: Context, private val pageType: Int, manager: FragmentManager) :
    FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = if (pageType == 1) 1 else 0

    override fun getItem(position: Int): Fragment = OfflineListFragment()

    override fun getPageTitle(position: Int): CharSequence = context.getString(R.string.offlines)
}
