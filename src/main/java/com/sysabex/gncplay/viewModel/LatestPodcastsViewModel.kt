/*
 * Shows the latest listened podcasts in a paged vertical list built on VMLinearPodcasts. Podcasts
 * passed in the arguments bundle are shown without a request; otherwise page 1 is fetched, 50
 * items per page. Each loadNextPage call asks for the page after the one held in page.
 */
package com.sysabex.gncplay.viewModel

import android.content.Context
import android.os.Bundle
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter
import com.sysabex.model.Podcast
import com.sysabex.model.api.RetrofitAPI

class LatestPodcastsViewModel(context: Context?,
                               listener: BaseRecyclerAdapter.ItemListener<Podcast>?,
                               private val arguments: Bundle) : VMLinearPodcasts(context, listener, 0) {

    init {
        // The item limit must be set here, before createAdapter, because the adapter copies the
        // value when it is built.
        setItemLimit(arguments.getInt("arg.item.limit"))
        page = arguments.getParcelable("arg.pages")
    }

    fun loadInitial() {
        // Bundle data takes priority, so no request is made when the caller already holds the
        // list.
        val data = arguments.getParcelableArrayList<Podcast>("arg.data")
        if (data != null) {
            showPodcasts(data)
        } else {
            loadPodcasts(RetrofitAPI.getInstance().service.getLatestListenedPodcast(1, 50))
        }
    }

    // Requests the page after the last loaded one
    fun loadNextPage() {
        if (hasNextPage()) {
            // With page.page at 2 this requests page 3; page!! relies on page having been set from
            // the bundle or by an earlier load.
            loadPodcasts(RetrofitAPI.getInstance().service.getLatestListenedPodcast(page!!.page + 1, 50))
        }
    }
}
