package trendingartistscreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.compose.toolbar.artistItems
import com.sysabex.controller.api.RetrofitInterface
import com.sysabex.model.Artist
import com.sysabex.model.api.RetrofitAPI
import discovery.sections.SectionItemsViewModel

/**
 * The artists trending now (artist/trending, its first page), loaded when the view model is made.
 */
class TrendingArtistViewModel(service: RetrofitInterface) : SectionItemsViewModel<Artist>() {

    init {
        load(service.fetchTrendingArtists(1)) { artistItems(it) }
    }
}

/** Makes the view model on the app's backend service. */
class TrendingArtistViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        TrendingArtistViewModel(RetrofitAPI.getInstance().service) as T
}
