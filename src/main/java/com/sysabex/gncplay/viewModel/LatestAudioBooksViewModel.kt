/*
 * Shows the latest listened audio books in a paged vertical list built on VMLinearAudioBooks.
 * Books passed in the arguments bundle are shown without a request; otherwise page 1 is fetched,
 * 50 items per page. Each loadNextPage call asks for the page after the one held in page.
 */
package com.sysabex.gncplay.viewModel

import android.content.Context
import android.os.Bundle
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter
import com.sysabex.model.AudioBook
import com.sysabex.model.api.RetrofitAPI

class LatestAudioBooksViewModel(context: Context?,
                                listener: BaseRecyclerAdapter.ItemListener<AudioBook>?,
                                private val arguments: Bundle) : VMLinearAudioBooks(context, listener, 0) {

    init {
        // The item limit passed in the bundle goes to setPosition, and a page saved in the bundle
        // lets paging go on from where an earlier screen stopped.
        setPosition(arguments.getInt("arg.item.limit"))
        page = arguments.getParcelable("arg.pages")
    }

    fun loadInitial() {
        // Bundle data takes priority, so a caller that already holds the list avoids a network
        // round trip.
        val data = arguments.getParcelableArrayList<AudioBook>("arg.data")
        if (data != null) {
            addAudioBooks(data)
        } else {
            loadAudioBooks(RetrofitAPI.getInstance().service.getLatestListenedAudioBook(1, 50))
        }
    }

    // Requests the page after the last loaded one
    fun loadNextPage() {
        if (hasNextPage()) {
            // With page.page at 3 this requests page 4; page!! relies on page having been set from
            // the bundle or by an earlier load.
            loadAudioBooks(RetrofitAPI.getInstance().service.getLatestListenedAudioBook(page!!.page + 1, 50))
        }
    }
}
