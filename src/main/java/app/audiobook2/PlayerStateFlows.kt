/*
 * Process-wide holder for the latest player state and progress, exposed read-only as StateFlows.
 * Emitters replace the whole value, and reset clears both to null.
 */
package app.audiobook2

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object PlayerStateFlows {
    private val mutablePlayerState = MutableStateFlow<PlayerMediaItem?>(null)
    val playerState: StateFlow<PlayerMediaItem?> = mutablePlayerState

    private val mutableProgress = MutableStateFlow<PlayerProgressState?>(null)
    val progress: StateFlow<PlayerProgressState?> = mutableProgress

    /** Flow state'lerini sıfırla. */
    fun reset() {
        // tryEmit on a MutableStateFlow never suspends or fails, so reset can run outside a
        // coroutine.
        mutablePlayerState.tryEmit(null)
        mutableProgress.tryEmit(null)
    }

    suspend fun emitPlayerState(
        parentId: String,
        mediaId: String,
        playWhenReady: Boolean,
        playbackState: Int
    ) {
        mutablePlayerState.emit(
            PlayerMediaItem(
                parentId = parentId,
                mediaId = mediaId,
                playWhenReady = playWhenReady,
                playbackState = playbackState
            )
        )
    }

    suspend fun emitProgress(mediaId: String, progress: Long, totalDuration: Long) {
        mutableProgress.emit(PlayerProgressState(mediaId, progress, totalDuration))
    }

    suspend fun updateProgressPosition(position: Long) {
        // Does nothing until emitProgress has set a value; only the position changes, and the
        // media id and duration are kept.
        mutableProgress.value?.let {
            mutableProgress.emit(it.copy(progress = position))
        }
    }
}
