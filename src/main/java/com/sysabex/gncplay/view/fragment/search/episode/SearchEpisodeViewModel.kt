package com.sysabex.gncplay.view.fragment.search.episode

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.playlists.awaitApiResponse
import com.sysabex.api.ApiService
import com.sysabex.api.getData
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.model.FastSearch
import com.sysabex.model.base.BaseMedia
import com.sysabex.model.base.MediaItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The episode results of a search. In the short mode (2, a section of the search page) the page
 * hands in the results it has (setSearchData); in the full mode (1, "see all") the results are
 * searched here, a page at a time. Each page comes out of resultsFlow as rows; seeAllFlow says
 * whether there are more results than the section shows. The podcast tab's view model is this one searching [type]
 * "podcast".
 */
open class SearchEpisodeViewModel(
    private val context: Context,
    private val itemLimit: Int,
    private val mode: Int,
    var query: String,
    private val type: String = "episode"
) : ViewModel() {

    private val results = MutableSharedFlow<List<MediaItem<BaseMedia>>?>(replay = 1)
    private val seeAll = MutableStateFlow(false)
    private var page = 0
    private var loading = false
    private var lastPage = false

    fun resultsFlow(): Flow<List<MediaItem<BaseMedia>>?> = results

    fun seeAllFlow(): Flow<Boolean> = seeAll

    /** The first page: searched in the full mode (nothing in the short mode, whose page hands the results in). */
    fun load() {
        if (mode == 1 && page == 0) loadMore()
    }

    fun loadMore() {
        if (loading || lastPage || query.isEmpty()) return
        loading = true
        viewModelScope.launch {
            val next = page + 1
            val found = ApiService.getInstance().service2
                .getTypedSearch(type, query, next, PAGE_SIZE).awaitApiResponse().getData()?.result
            loading = false
            if (found == null) return@launch
            page = next
            lastPage = found.size < PAGE_SIZE
            emit(found)
        }
    }

    /** The results the search page found for [query] (the short mode). */
    fun setSearchData(data: ArrayList<FastSearch>, query: String) {
        this.query = query
        viewModelScope.launch { emit(data) }
    }

    private suspend fun emit(found: List<FastSearch>) {
        seeAll.value = itemLimit in 0 until found.size
        results.emit(found.map { SearchRow(it, context) })
    }

    private class SearchRow(found: FastSearch, context: Context) : MediaItem<BaseMedia>(found, context) {
        override fun getPlaceholderRes(): Int = R.drawable.placeholder_list_large
        override fun getCacheId(): String? = media.uniqueCacheId
        override fun getImageUrl(): String? = FizyUtils.getCodedValue(media.imagePath, 160)
        override fun getTitle(): String? = (media as FastSearch).label
        override fun getSubtitle(): String? = media.secondaryText
        override fun getId(): String = media.id
    }

    companion object {
        private const val PAGE_SIZE = 50
    }
}

class SearchEpisodeViewModelFactory(
    private val context: Context,
    private val itemLimit: Int,
    private val mode: Int,
    private val query: String
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SearchEpisodeViewModel(context.applicationContext, itemLimit, mode, query) as T
}
