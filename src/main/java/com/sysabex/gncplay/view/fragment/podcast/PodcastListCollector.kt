/*
 * Feeds each emitted page of podcasts into the fragment's MorePodcastAdapter, appending it to what
 * is already shown and then redrawing the whole list.
 */
package com.sysabex.gncplay.view.fragment.podcast

import com.sysabex.model.Podcast
import kotlinx.coroutines.flow.FlowCollector

class PodcastListCollector(private val fragment: PodcastDetailMoreFragment) :
    FlowCollector<List<Podcast>?> {
    override suspend fun emit(value: List<Podcast>?) {
        addPodcasts(value)
    }

    private fun addPodcasts(podcasts: List<Podcast>?) {
        // A null emission leaves the list unchanged.
        if (podcasts != null) {
            val result = podcasts.toMutableList()
            // The adapter must already be set, as onViewCreated does before collection starts.
            val currentList = fragment.podcastDetailMoreAdapter!!.list.toMutableList()
            val currentSize = currentList.size
            // The podcast whose detail page is open is not listed again
            result.removeAll { it.id == fragment.podcastId }
            if (currentSize > 0) {
                // Inserting at currentSize appends: 10 shown plus a page of 10 that holds the open
                // podcast gives 19. Podcasts repeated across pages are kept.
                currentList.addAll(currentSize, result)
                fragment.podcastDetailMoreAdapter!!.list = currentList
            } else {
                fragment.podcastDetailMoreAdapter!!.list = result
            }
            fragment.podcastDetailMoreAdapter!!.notifyDataSetChanged()
        }
    }
}
