package com.sysabex.gncplay.view.fragment.audiobook.main

import com.sysabex.model.AudioBookListeningStatus
import app.audiobook.ui.PlaybackState
import app.audiobook2.PlayerMediaItem

/**
 * Emits the playback state of the audiobook.
 * 1. When the player item belongs to this audiobook, the state is taken from the player item.
 * 2. Otherwise the audiobook's listening status is shown on the UI.
 */
internal class PlaybackStatusCollector(private val viewModel: AudioBookDetailViewModel) {
    /**
     * Emits at most one state per call. A playbackState other than 1 to 4 emits nothing, so
     * collectors keep the previous state.
     */
    suspend fun collect(playerItem: PlayerMediaItem?) {
        if (playerItem != null && playerItem.parentId == viewModel.audioBook.id.toString()) {
            when (playerItem.playbackState) {
                // For these states only playWhenReady decides the UI: true shows PLAYING, false
                // shows PAUSED.
                2, 3 -> {
                    viewModel.playbackFlow.emit(if (playerItem.playWhenReady) PlaybackState.PLAYING else PlaybackState.PAUSED)
                }
                // Here isCompletedNaturally decides between COMPLETED and PAUSED, and
                // playWhenReady is ignored.
                1, 4 -> {
                    viewModel.playbackFlow.emit(
                        if (viewModel.isCompletedNaturally) PlaybackState.COMPLETED else PlaybackState.PAUSED
                    )
                }
            }
        } else {
            // Reached when there is no player item, or its parentId differs from this book's id as
            // a string.
            when (viewModel.audioBook.listeningStatus()) {
                AudioBookListeningStatus.CONTINUES -> {
                    viewModel.playbackFlow.emit(PlaybackState.CONTINUE)
                }
                AudioBookListeningStatus.NATURAL_COMPLETED -> {
                    viewModel.playbackFlow.emit(PlaybackState.COMPLETED)
                }
                else -> {
                    viewModel.playbackFlow.emit(PlaybackState.IDLE)
                }
            }
        }
    }
}
