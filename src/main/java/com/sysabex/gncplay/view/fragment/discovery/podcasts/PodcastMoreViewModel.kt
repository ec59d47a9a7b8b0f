/*
 * Supplies the paged podcast call to the shared more-items view model. The base class asks
 * pageCall for each page and size, and this answers with the service's discovery podcasts call for
 * those values. The factory builds the view model on the app's singleton service.
 */
package com.sysabex.gncplay.view.fragment.discovery.podcasts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sysabex.controller.api.RetrofitInterface
import com.sysabex.model.Podcast
import com.sysabex.model.api.ApiResponse
import com.sysabex.model.api.RetrofitAPI
import discovery.sections.MoreItemsViewModel
import retrofit2.Call

/**
 * The popular podcasts (podcast/list), page by page, for PodcastMoreFragment.
 */
class PodcastMoreViewModel(private val service: RetrofitInterface) : MoreItemsViewModel<Podcast>(Podcast::class.java) {

    override fun pageCall(page: Int, size: Int): Call<ApiResponse<List<Podcast>>> = service.getDiscoveryPodcasts(page, size)
}

/** Makes the view model on the app's backend service. */
class PodcastMoreViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        PodcastMoreViewModel(RetrofitAPI.getInstance().service) as T
}
