/*
 * Each list of picked artists emitted by the selection flow updates the fragment in order: the
 * continue button state, then the selected strip, then the selected marks in the grid adapter.
 */
package com.sysabex.gncplay.onboarding

import app.onboarding.artists.ArtistSelectionAdapter
import com.sysabex.model.Artist
import kotlinx.coroutines.flow.FlowCollector

internal class SelectedArtistsCollector(
    private val fragment: ArtistOnBoardingFragment
) : FlowCollector<List<Artist>> {

    override suspend fun emit(artists: List<Artist>) {
        handleArtists(artists)
    }

    private suspend fun handleArtists(artists: List<Artist>) {
        fragment.updateContinueButton()
        fragment.updateSelectionAdapter(artists)
        (fragment.binding.container.adapter as ArtistSelectionAdapter).refresh(artists)
    }
}
