package app.album3

import album.cache.CacheAlbumUseCase
import album.cache.DeleteAlbumUseCase
import album.cache.LoadAlbumsUseCase
import album.cache.SaveAlbumUseCase
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.album2.AlbumFilter
import app.album2.DeleteAlbumPayload
import app.playlists.FilterableList
import app.playlists.ItemComparator
import app.playlists.LifecycleScopeProvider
import com.sysabex.model.Album
import com.sysabex.gncplay.util.ResourceProvider
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class AlbumViewModel(
    private val cache: FilterableList<Album>,
    private val resourceProvider: ResourceProvider,
    private val getAlbumsUseCase: LoadAlbumsUseCase,
    private val deleteAlbumUseCase: SaveAlbumUseCase,
    private val sortUseCase: DeleteAlbumUseCase,
    private val filterUseCase: CacheAlbumUseCase,
) : ViewModel() {

    /**
     * ViewModel temizlendiğinde yapılacak işlemler.
     * ResourceProvider gibi manuel yönetilmesi gereken kaynakları serbest bırakır.
     */
    override fun onCleared() {
        super.onCleared()
        // Runs on clear, after which viewModelScope is cancelled, so no coroutine launched there
        // still uses the provider.
        resourceProvider.release()
    }

/**
 * Tüm albüm listesini yükler veya yeniler.
 *
 * (getAlbums() ile liveData üzerinden observe edilir.)
 */
fun loadAlbums() {
    // The result is not returned here; the albums reach the UI through cache, which getAlbums
    // observes.
    viewModelScope.launch {
        getAlbumsUseCase(Unit)
    }
}
    /**
     * İç önbellekteki (Cache) güncel albüm listesini LiveData'ya dönüştürür.
     *
     * @return Canlı albüm listesini içeren LiveData.
     */
    fun getAlbums(): LiveData<List<Album>> =
        cache.itemsFlow.filterNotNull()
            .asLiveData()

    /**
     * Belirtilen albümü siler.
     *
     * @param album Silinecek albüm.
     */

    fun deleteAlbum(album: Album) {
        // Silme, viewModelScope yerine uygulama kapsamında çalışır.
        LifecycleScopeProvider.getScope().launch {
            // Runs outside viewModelScope, so a delete started just before the ViewModel is
            // cleared still completes.
            val params = DeleteAlbumPayload(album)
            deleteAlbumUseCase(params)
        }
    }



    /**
     * Albüm listesini belirtilen filtreye göre filtreler.
     *
     * @param filter Filtreleme kriteri (AlbumFilter olarak geçirilecek).
     */
    fun filterAlbums(filter: String) {
        // Each call launches a new coroutine; earlier filter calls are not cancelled first.
        viewModelScope.launch {
            filterUseCase(AlbumFilter(filter))
        }
    }

    /**
     * Albüm listesini belirtilen sıralama kriterine göre sıralar.
     *
     * @param sort Sıralama kriteri (ItemComparator).
     */
    fun sortAlbums(sort: ItemComparator<Album>) {
        viewModelScope.launch {
            sortUseCase(sort)
        }
    }
}
