package app.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.media2.FastSearchUseCase
import app.repository.SearchRepository2

/**
 * Builds an ArtistSearchViewModel on a fast search use case backed by SearchRepository2.
 */
class ArtistSearchViewModelFactory(private var context : Context) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Each create call makes a fresh repository and use case, so no view models share them.
        val searchArtistUseCase = FastSearchUseCase(SearchRepository2())
        return ArtistSearchViewModel(searchArtistUseCase) as T
    }
}
