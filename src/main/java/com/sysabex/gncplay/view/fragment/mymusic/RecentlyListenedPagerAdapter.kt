package com.sysabex.gncplay.view.fragment.mymusic

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.discovery.LatestListenedAudioBookFragment
import com.sysabex.gncplay.view.fragment.discovery.LatestListenedListFragment
import com.sysabex.gncplay.view.fragment.discovery.LatestListenedPodcastFragment
import com.sysabex.gncplay.view.fragment.discovery.LatestListenedSongFragment
import com.sysabex.gncplay.view.fragment.videos.LatestWatchedVideosFragment

/**
 * Tabs of the "recently listened" section of My Music (MyMusicFragment): songs, lists, videos,
 * podcasts and audiobooks last played. Each page is the short form of its list (mode 2, type 2:
 * the page's own header rows hidden, the tab names it), showing the first [PAGE_ITEM_LIMIT] items;
 * its "show all" opens the full list (mode 1).
 */
class RecentlyListenedPagerAdapter(private val context: Context, manager: FragmentManager) :
    FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = PAGE_COUNT

    override fun getItem(position: Int): Fragment = when (position) {
        0 -> LatestListenedSongFragment.newInstance(SHORT_MODE, PAGE_ITEM_LIMIT, TAB_TYPE)
        1 -> LatestListenedListFragment.newInstance(SHORT_MODE, PAGE_ITEM_LIMIT, TAB_TYPE)
        2 -> LatestWatchedVideosFragment.newInstance(SHORT_MODE, PAGE_ITEM_LIMIT, TAB_TYPE)
        3 -> LatestListenedPodcastFragment.newInstance(SHORT_MODE, PAGE_ITEM_LIMIT, TAB_TYPE)
        else -> LatestListenedAudioBookFragment.newInstance(SHORT_MODE, PAGE_ITEM_LIMIT, TAB_TYPE)
    }

    override fun getPageTitle(position: Int): CharSequence = context.getString(
        when (position) {
            0 -> R.string.songs
            1 -> R.string.lists
            2 -> R.string.title_videos
            3 -> R.string.mymusic_title_podcast
            else -> R.string.mymusic_title_audio_book
        }
    )

    private companion object {
        const val PAGE_COUNT = 5
        /** ShortLongModeFragment mode 2: the list shown inside another screen (mode 1 is the full list). */
        const val SHORT_MODE = 2
        /** Type 2: the page hides its own title rows, as the tab row names it. */
        const val TAB_TYPE = 2
        const val PAGE_ITEM_LIMIT = 10
    }
}
