package com.sysabex.gncplay.view.fragment.search.main

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.playlists.awaitApiResponse
import com.sysabex.api.ApiService
import com.sysabex.api.getData
import com.sysabex.gncplay.R
import com.sysabex.gncplay.base.arch.Event
import com.sysabex.gncplay.recycler.MasterRecyclerAdapter
import feed.ui.ClickData
import kotlinx.coroutines.launch

/**
 * The older search page's suggestions (SearchMainFragmentNew): the artists the backend suggests
 * (its top artists), each a row; a tapped row comes back once as a click event carrying the
 * artist.
 */
class SearchViewModel(private val context: Context) : ViewModel() {

    private val results = MutableLiveData<List<MasterRecyclerAdapter.Item>>()
    private val clickEvent = MutableLiveData<Event<ClickData>>()

    fun getResults(): LiveData<List<MasterRecyclerAdapter.Item>> = results

    fun getClickEvent(): LiveData<Event<ClickData>> = clickEvent

    fun load() {
        viewModelScope.launch {
            val artists = ApiService.getInstance().service2.fetchTopArtists().awaitApiResponse().getData()?.result.orEmpty()
            val section = context.getString(R.string.search_title_artists)
            results.value = artists.map { artist ->
                object : MasterRecyclerAdapter.Item {
                    override val title: String = artist.name.orEmpty()
                    override val subtitle: String = section
                    override fun onClick() {
                        clickEvent.value = Event(ClickData(any = artist, sectionName = "customSearch_artist"))
                    }
                }
            }
        }
    }
}

class SearchViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SearchViewModel(context.applicationContext) as T
}
