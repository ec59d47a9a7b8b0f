/*
 * Builds an OnBoardingViewModel from three use cases: a search result use case over a new
 * SearchRepository2, and follow and saved checks on artists. Every create call builds this whole
 * set of dependencies fresh, so view models never share them.
 */
package app.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.artists.ArtistRepositoryImpl
import app.media2.CheckArtistsFollowed
import app.media2.CheckArtistsSaved
import app.media2.SearchResultUseCase
import app.repository.SearchRepository2
import com.sysabex.gncplay.onboarding.OnBoardingViewModel

class OnBoardingViewModelFactory(private var context : Context) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val searchArtistUseCase = SearchResultUseCase(SearchRepository2())
        // The follow check and the saved check both use this one repository instance.
        val artistRepository = ArtistRepositoryImpl()
        val checkArtistsIsFollowUseCase = CheckArtistsFollowed(artistRepository)
        val checkArtistsIsSavedUseCase = CheckArtistsSaved(artistRepository)

        return OnBoardingViewModel(searchArtistUseCase,checkArtistsIsFollowUseCase,checkArtistsIsSavedUseCase) as T
    }
}
