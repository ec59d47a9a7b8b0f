/*
 * Turns the view model's ResultState stream into view updates on ArtistOnBoardingFragment. Loading
 * shows the progress bar and Error hides it. Success hides progress, reveals the content, and
 * copies the min/max range into both the fragment and the shared ArtistSelection. It then fills
 * the grid, formats the subtitle and refreshes the continue button. Every branch reads
 * fragment.binding, so emissions are valid only while the fragment's view exists.
 */
package com.sysabex.gncplay.onboarding

import android.view.View
import app.onboarding.artists.ArtistSelectionAdapter
import com.sysabex.gncplay.R
import kotlinx.coroutines.flow.FlowCollector
import app.media3.ResultState
import app.viewmodel.OnBoardingState

internal class OnBoardingStateCollector(
    private val fragment: ArtistOnBoardingFragment
) : FlowCollector<ResultState> {

    override suspend fun emit(state: ResultState) {
        handleState(state)
    }

    private suspend fun handleState(state: ResultState) {
        when (state) {
            is ResultState.Success<*> -> {
                fragment.binding.progressBar.visibility = View.GONE
                fragment.binding.rootContainer.visibility = View.VISIBLE

                // The cast throws ClassCastException unless a Success value is an OnBoardingState.
                val onBoardingState = state.value as OnBoardingState
                fragment.min = onBoardingState.min
                fragment.max = onBoardingState.max
                // The range is set before updateContinueButton runs, because that method reads
                // getContinueState from this same instance.
                ArtistSelection.getOrCreateInstance()
                    .setSelectionRange(fragment.min, fragment.max)
                (fragment.binding.container.adapter as ArtistSelectionAdapter)
                    .setArtists(onBoardingState.items)

                fragment.binding.onboardingSubTitle.text = fragment.requireContext().getString(
                    R.string.onboarding_subtitle,
                    fragment.min
                )

                fragment.updateContinueButton()
            }
            is ResultState.Loading -> {
                fragment.binding.progressBar.visibility = View.VISIBLE
            }
            is ResultState.Error -> {
                fragment.binding.progressBar.visibility = View.GONE
            }
            else -> {}
        }
    }
}
