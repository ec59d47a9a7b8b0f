package episodes

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.playlist.EpisodesRepositoryImpl
import app.playlists.ContextStrings
import app.playlists.FilterableList
import com.sysabex.model.EpisodeWrapper

/**
 * Builds EpisodesViewModel with a fresh cache and repository per view model (as the podcast and
 * artist tabs' factories do); modelClass is not consulted.
 */
class ViewModelFactory(context: Context) : ViewModelProvider.Factory {
    private val contextStrings = ContextStrings(context)

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return EpisodesViewModel(FilterableList<EpisodeWrapper>(), contextStrings, EpisodesRepositoryImpl()) as T
    }
}
