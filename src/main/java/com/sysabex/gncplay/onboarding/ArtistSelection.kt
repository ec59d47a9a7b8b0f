/*
 * Keeps one process-wide list of artists picked during onboarding, capped by a configurable
 * minimum and maximum. toggleArtist adds or removes an artist and pushes a copy of the list into a
 * StateFlow for observers. getContinueState compares the current count with the range to tell the
 * screen whether the user may go on.
 */
package com.sysabex.gncplay.onboarding

import androidx.compose.runtime.internal.StabilityInferred
import app.viewmodel.ContinueState
import com.sysabex.model.Artist
import kotlinx.coroutines.flow.MutableStateFlow

@StabilityInferred(parameters = 0)
class ArtistSelection {

    companion object {
        private var instance: ArtistSelection? = null

        // Returns the shared ArtistSelection, creating it on first use
        fun getOrCreateInstance(): ArtistSelection {
            if (getInstanceOrNull() == null) {
                setInstance(ArtistSelection())
            }
            return getInstanceOrNull()!!
        }

        fun getInstanceOrNull(): ArtistSelection? = instance

        fun setInstance(newInstance: ArtistSelection?) {
            instance = newInstance
        }
    }

    /**
     * The first value is the count needed to continue and the second is the cap. With the
     * defaults, 3 picks unlock continuing and the 12th fills the list.
     */
    private var selectionRange: Pair<Int, Int> = 3 to 12
    private val selectedArtists = mutableListOf<Artist>()
    private val selectedArtistsFlow = MutableStateFlow<List<Artist>>(emptyList())

    fun toggleArtist(artist: Artist) {
        if (selectedArtists.contains(artist)) {
            selectedArtists.remove(artist)
            // A copy is emitted because the backing list keeps changing after the emission.
            selectedArtistsFlow.tryEmit(selectedArtists.toList())
        } else if (selectedArtists.size < selectionRange.second) {
            // New picks go to index 0, so the newest comes first. Once the size reaches the cap,
            // further adds are silently ignored, but removals still work.
            selectedArtists.add(0, artist)
            selectedArtistsFlow.tryEmit(selectedArtists.toList())
        }
    }

    fun isSelected(artist: Artist): Boolean = selectedArtists.contains(artist)

    /**
     * With 3 to 12, two picks give CantContinue, five give ContinueWithMore and twelve give
     * ContinueFull.
     */
    fun getContinueState(): ContinueState = when {
        selectedArtists.size < selectionRange.first -> ContinueState.CantContinue
        selectedArtists.size >= selectionRange.first && selectedArtists.size < selectionRange.second -> ContinueState.ContinueWithMore
        selectedArtists.size >= selectionRange.second -> ContinueState.ContinueFull
        else -> ContinueState.None
    }

    fun getSelectedArtistsFlow() = selectedArtistsFlow

    fun clear() {
        selectedArtists.clear()
        selectedArtistsFlow.tryEmit(emptyList())
    }

    /**
     * Returns the backing list itself, so a caller sees later toggles and clears.
     */
    fun getSelectedArtists(): List<Artist> = selectedArtists

    /**
     * Lowering the maximum drops no existing picks. It only blocks new adds until the count falls
     * below it.
     */
    fun setSelectionRange(min: Int, max: Int) { selectionRange = min to max }
}
