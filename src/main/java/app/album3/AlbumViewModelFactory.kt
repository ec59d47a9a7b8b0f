/*
 * Builds an AlbumViewModel by wiring one FilterableList cache and one MusicLibraryImpl into the
 * four album use cases, so every use case and the ViewModel's getAlbums work on the same list.
 */
package app.album3

import android.content.Context
import app.playlists.ContextStrings
import app.playlists.FilterableList
import album.cache.CacheAlbumUseCase
import album.cache.DeleteAlbumUseCase
import album.cache.LoadAlbumsUseCase
import album.cache.SaveAlbumUseCase
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sysabex.model.Album
import music.library.MusicLibraryImpl

class AlbumViewModelFactory(
    context: Context
) : ViewModelProvider.Factory {
    private val dataSource = ContextStrings(context)

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A new cache is made on each create call, so two ViewModels from this factory never share
        // album state.
        val albumCache: FilterableList<Album> = FilterableList()
        val libraryMusic = MusicLibraryImpl()

        return AlbumViewModel(
            albumCache,
            dataSource,
            LoadAlbumsUseCase(albumCache, libraryMusic),
            SaveAlbumUseCase(albumCache, libraryMusic),
            DeleteAlbumUseCase(albumCache),
            CacheAlbumUseCase(albumCache)
        ) as T
    }
}
