package com.sysabex.gncplay.view.fragment.search.podcast

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sysabex.gncplay.view.fragment.search.episode.SearchEpisodeViewModel
import com.sysabex.model.FastSearch

/**
 * The podcast results of a search (SearchPodcastFragment): SearchEpisodeViewModel searching podcasts, under the names
 * the podcast tab calls (searchResults, seeAllVisibility, currentQuery, setSearch).
 */
class SearchPodcastViewModel(
    context: Context,
    itemLimit: Int,
    mode: Int,
    query: String
) : SearchEpisodeViewModel(context, itemLimit, mode, query, "podcast") {

    fun searchResults() = resultsFlow()

    fun seeAllVisibility() = seeAllFlow()

    fun currentQuery(): String = query

    fun setSearch(data: ArrayList<FastSearch>, query: String) = setSearchData(data, query)
}

class SearchPodcastViewModelFactory(
    private val context: Context,
    private val itemLimit: Int,
    private val mode: Int,
    private val query: String
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SearchPodcastViewModel(context.applicationContext, itemLimit, mode, query) as T
}
