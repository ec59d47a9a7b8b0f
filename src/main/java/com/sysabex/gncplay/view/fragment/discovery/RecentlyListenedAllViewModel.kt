/*
 * Gives the paging base class the request for one page of recently listened playlists; the caller
 * passes in the page number and size.
 */
package com.sysabex.gncplay.view.fragment.discovery

import com.sysabex.model.Playlist
import com.sysabex.model.api.ApiResponse
import com.sysabex.model.api.RetrofitAPI
import discovery.sections.MoreItemsViewModel
import retrofit2.Call

/**
 * The lists the user heard last (user/latestlistenedlists), page by page, for RecentlyListenedAllFragment.
 */
class RecentlyListenedAllViewModel : MoreItemsViewModel<Playlist>(Playlist::class.java) {

    /**
     * The service's call is cast to the response type the base class asks for; the cast is
     * unchecked, so its warning is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun pageCall(page: Int, size: Int): Call<ApiResponse<List<Playlist>>> =
        RetrofitAPI.getInstance().service.getLatestListenedList(page, size) as Call<ApiResponse<List<Playlist>>>
}
