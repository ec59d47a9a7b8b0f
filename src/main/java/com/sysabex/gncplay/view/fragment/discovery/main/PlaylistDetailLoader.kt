/*
 * Builds a competition section from two chained calls: first the playlist info looked up by the
 * section's playlist id, then the songs for that playlist. If the info is missing, or the song
 * list is null or empty, the view model's container fallback is emitted instead. Otherwise the
 * playlist and its song items are emitted.
 */
package com.sysabex.gncplay.view.fragment.discovery.main

import com.sysabex.api.getData
import app.compose.toolbar.Section
import app.compose.toolbar.SectionUiStateData
import app.compose.toolbar.songItems
import kotlinx.coroutines.CoroutineScope
import app.media2.PlaylistInfoParams
import app.playlist6.GetPlayListParams
import discover.models.DiscoverLoadState

/** Fetches the playlist info and then its songs; any missing step falls back to the container state. */
internal class PlaylistDetailLoader(
    private val section: Section.UniversityCompetitionSection,
    private val viewModel: DiscoverViewModel2,
    private val uiState: SectionUiStateData,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val playListId = section.playListId
        val playlistResult =
            viewModel.songListPlaylistUseCase(PlaylistInfoParams(playListId))
                .getData()

        if (playlistResult == null) {
            viewModel.emitContainerState(uiState, section)
            return
        }

        // The song lookup uses the id returned with the playlist info, not the section's
        // playListId.
        val songsResult =
            viewModel.getSongListUseCase(
                GetPlayListParams(
                    playListId = playlistResult.id
                )
            ).getData()

        if (songsResult.isNullOrEmpty()) {
            viewModel.emitContainerState(uiState, section)
            return
        }
        // The result is a copy of viewModel.competitionState, not of section, so its key and
        // untouched fields come from that state.
        val afterState = viewModel.competitionState.copy(
            playList = playlistResult,
            list = songItems(songsResult),
        )
        uiState.emitUiState(DiscoverLoadState.ResultState(afterState.key, afterState))
    }
}
