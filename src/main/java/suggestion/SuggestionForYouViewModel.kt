package suggestion

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.compose.toolbar.artistItems
import com.sysabex.controller.api.RetrofitInterface
import com.sysabex.model.Artist
import com.sysabex.model.api.RetrofitAPI
import discovery.sections.SectionItemsViewModel

/**
 * The artists suggested to the user (the ones the user listens to most: user/mostlistened/artists), loaded when the
 * view model is made.
 */
class SuggestionForYouViewModel(service: RetrofitInterface) : SectionItemsViewModel<Artist>() {

    init {
        load(service.fetchMostListenedArtists()) { artistItems(it) }
    }
}

/** Makes the view model on the app's backend service. */
class SuggestionForYouFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SuggestionForYouViewModel(RetrofitAPI.getInstance().service) as T
}
