/*
 * Holds the load state of one discovery section, starting in an empty state for its key. Callers
 * push states through emitUiState and observe them through the read-only uiState flow.
 * isSectionEmpty reads the current value.
 */
package app.compose.toolbar

import discover.models.DiscoverLoadState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * As a data class, only sectionKey takes part in equals and hashCode, so holders with the same key
 * compare equal whatever their states.
 */
data class SectionUiStateData(
    val sectionKey: String
) {
    private val mutableUiState = MutableStateFlow<DiscoverLoadState>(
        DiscoverLoadState.EmptyState(sectionKey)
    )
    val uiState: StateFlow<DiscoverLoadState> = mutableUiState

    fun emitUiState(sectionUIState: DiscoverLoadState) {
        // On a MutableStateFlow, tryEmit always succeeds and replaces the value.
        mutableUiState.tryEmit(sectionUIState)
    }

    // True only for a loaded section whose items contain no placeholder ("fake" / "-1") entries.
    fun isSectionEmpty(): Boolean {
        // Any state other than ResultState, such as the initial empty state, returns false.
        val data = (uiState.value as? DiscoverLoadState.ResultState<*>)?.data
            ?: return false

        return when (data) {
            is Section.ContainerSection -> {
                val isEmptyFake = data.list.any {
                    it.title == "fake" || it.title == "-1"
                }
                !isEmptyFake
            }

            is Section.TimeLineSection -> {
                // Timeline sections treat only "fake" as a placeholder title, not "-1".
                val isEmptyFake = data.list.any {
                    it.title == "fake"
                }
                !isEmptyFake
            }

            is Section.UniversityCompetitionSection -> {
                val isEmptyFake = data.list.any {
                    it.title == "fake" || it.title == "-1"
                }
                !isEmptyFake
            }

            else -> false
        }
    }
}
