/*
 * Supplies the two ViewPager2 pages of a podcast screen: episodes at position 0 and
 * PodcastDetailMoreFragment at every other position. setPodcastArguments stores the values that
 * createFragment passes on, so it must run before the pages are created; fragments already made
 * keep the values they got.
 */
package com.sysabex.gncplay.view.fragment.podcast

import android.graphics.Color
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.sysabex.model.Category
import com.sysabex.model.EpisodeWrapper
import app.offline.GradientCache

class PodcastPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private var podcastId: Long = 0
    private var categories: List<Category>? = emptyList()
    /**
     * Until setPodcastArguments runs, pages get id 0, no categories and opaque white.
     */
    private var color: Int = Color.parseColor("#ffffff")

    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> {
                PodcastEpisodeFragment.newInstance(podcastId)
            }
            else -> {
                PodcastDetailMoreFragment.newInstance(categories, podcastId, color)
            }
        }
    }


    fun cacheEpisodes(podcastId: Long,list: List<EpisodeWrapper>){
        // The key holds the podcast id, so id 42 uses object_podcast_episodes_key_42.
        GradientCache.putValue("object_podcast_episodes_key_$podcastId",list)
    }

    fun setPodcastArguments(
        categories: List<Category>?,
        podcastId: Long,
        color: Int
    ) {
        this.categories = categories
        this.podcastId = podcastId
        this.color = color
    }
}
