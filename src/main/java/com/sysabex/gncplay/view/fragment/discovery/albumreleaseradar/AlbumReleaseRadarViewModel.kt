package com.sysabex.gncplay.view.fragment.discovery.albumreleaseradar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.account.AccountHelper
import app.cache.CacheApiResponseProvider
import app.cache.CacheApiResponseStore
import app.compose.toolbar.albumItems
import app.media2.AlbumListParams
import app.media2.GetAlbumList
import app.repository.AlbumRepositoryImpl
import com.sysabex.api.getData
import com.sysabex.model.api.ContainerConstants
import com.sysabex.model.util.ModelUtils
import discovery.compose.FizySectionItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The album release radar section: the new albums of the artists the user follows (the albums the home's radar
 * section shows, under the same cache key), loaded once when the view model is made. The cached list comes first,
 * the server's answer replaces it; a failed answer keeps what is shown.
 */
class AlbumReleaseRadarViewModel(private val getAlbumList: GetAlbumList) : ViewModel() {

    private val mutableItems = MutableStateFlow<List<FizySectionItem<*>>>(emptyList())
    val items: StateFlow<List<FizySectionItem<*>>> = mutableItems

    init {
        viewModelScope.launch {
            getAlbumList(AlbumListParams(cacheKey = ContainerConstants.ALBUM_RELEASE_RADAR.key)).collectLatest { result ->
                result.getData()?.let { mutableItems.value = albumItems(it) }
            }
        }
    }

    object Factory {
        fun create(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val cacheStore = CacheApiResponseStore(
                    CacheApiResponseProvider.requireInstance(),
                    AccountHelper.getUserProvider(),
                    ModelUtils.getGson()
                )
                return AlbumReleaseRadarViewModel(GetAlbumList(AlbumRepositoryImpl(), cacheStore)) as T
            }
        }
    }
}
