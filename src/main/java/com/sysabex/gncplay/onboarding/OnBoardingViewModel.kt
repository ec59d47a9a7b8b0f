/*
 * Supplies the onboarding screen's data and handles its two finishing paths. loadTopArtists runs
 * the top-artists use case in viewModelScope and publishes Loading, then Success or Error, through
 * a StateFlow. completeOnBoarding and skipOnBoarding send the chosen artist ids to separate use
 * cases in LifecycleScopeProvider.scope rather than viewModelScope. On success, each one reports
 * analytics with a different flag, clears the shared ArtistSelection and broadcasts that
 * onboarding is done.
 */
package com.sysabex.gncplay.onboarding

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.media3.PlaylistCardState
import app.media3.ResultState
import app.playlists.LifecycleScopeProvider
import com.sysabex.gncplay.App
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.model.Artist
import app.media2.CheckArtistsFollowed
import app.media2.CheckArtistsSaved
import app.media2.SearchResultUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import com.sysabex.gncplay.base.arch.Event
import app.usecase.Result

@StabilityInferred(parameters = 0)
class OnBoardingViewModel(
    private val topArtistsUseCase: SearchResultUseCase,
    private val onBoardingCompleteUseCase: CheckArtistsFollowed,
    private val onBoardingSkipUseCase: CheckArtistsSaved
): ViewModel() {

    private val uiState = MutableStateFlow<ResultState>(ResultState.Loading)
    /**
     * Hands out the mutable flow itself, so callers can also emit into it.
     */
    fun getUiState(): MutableStateFlow<ResultState> = uiState

    private val mutableEvents = MutableLiveData<Event<PlaylistCardState>>()
    /**
     * A read-only view of the same LiveData, returned by getEvents.
     */
    private val events: LiveData<Event<PlaylistCardState>> = mutableEvents
    fun getEvents(): LiveData<Event<PlaylistCardState>> = events

    //fetch top artists
    fun loadTopArtists() {

        viewModelScope.launch {
            // Loading is emitted again so that a repeated call resets the screen. A StateFlow
            // drops it if the state is already Loading.
            uiState.tryEmit(ResultState.Loading)
            val result = topArtistsUseCase(Unit)
            when (result) {
                is Result.Success -> {
                    uiState.tryEmit(ResultState.Success(result.value))
                }

                else -> {
                    // Any result other than Success maps to a bare Error, with no detail carried
                    // over.
                    uiState.tryEmit(ResultState.Error())
                }
            }
        }
    }

    fun completeOnBoarding(selectedArtists: List<Artist>) {
        // The Muted event is set synchronously before the use case runs, so observers see it
        // whatever the outcome. Setting value must happen on the main thread.
        mutableEvents.value = Event(PlaylistCardState.Muted)

        LifecycleScopeProvider.scope.launch {

            val followResult = onBoardingCompleteUseCase(
                selectedArtists.map { it.id }
            )

            var success = false
            if (followResult is Result.Success) {
                success = true
            } else {
                success = false
            }

            // On failure nothing is reported or cleared, so the shared selection is kept.
            if (success) {
                // Flag 0 marks this path, while skipOnBoarding sends 1.
                AnalyticsManagerV1.sendOnBoardingComplete(0)
                AnalyticsManagerV1.sendOnBoardingSelectedArtists(selectedArtists)
                // getOrCreateInstance creates an empty selection if none exists, so clear always
                // has a target.
                ArtistSelection.getOrCreateInstance().clear()
                App.instance.sendOnboardingCompletedBroadcast()
            }
        }
    }

    fun skipOnBoarding(selectedArtists: List<Artist>) {
        // Unlike completeOnBoarding, this path posts no event before its use case runs.
        LifecycleScopeProvider.scope.launch {


            val saveResult = onBoardingSkipUseCase(
                selectedArtists.map { it.id }
            )
            var success = false
            if (saveResult is Result.Success) {
                success = true
            } else {
                success = false
            }

            if (success) {
                AnalyticsManagerV1.sendOnBoardingComplete(1)
                AnalyticsManagerV1.sendOnBoardingSelectedArtists(selectedArtists)
                ArtistSelection.getOrCreateInstance().clear()
                App.instance.sendOnboardingCompletedBroadcast()
            }
        }
    }
}
