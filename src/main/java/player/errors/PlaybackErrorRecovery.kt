package player.errors

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.source.BehindLiveWindowException
import app.extensions.PlaybackAction
import com.sysabex.gncplay.player.PlaybackManager.MediaCallback
import com.sysabex.gncplay.player.PlayerController

/**
 * Handles playback error recovery with retry logic.
 */
@OptIn(UnstableApi::class)
class PlaybackErrorRecovery {

    private var retryCount = 0

    /**
     * Called when a playback error occurs.
     * Attempts to recover by retrying playback a limited number of times.
     *
     * @param error The exception that caused the error
     * @param playerAction The action that was being performed
     * @param mediaCallback Callback to control playback
     * @param playerController Controller to access player state
     * @param callback Callback to notify about errors
     */
    fun onPlaybackError(
        error: Exception?,
        playerAction: PlaybackAction,
        mediaCallback: MediaCallback?,
        playerController: PlayerController?,
        callback: (Int) -> Unit
    ) {
        val error111 = isSourceException(error)
        // The callback always fires, even when mediaCallback or playerController is null, with 111
        // for a b_2 source error and 0 otherwise.
        callback(if (error111) 111 else 0)

        if (mediaCallback == null || playerController == null) {
            return
        }

        if (error111) {
            // A b_2 error restarts playback and leaves retryCount unchanged.
            mediaCallback.onPlay()
        } else {
            // Only 1, 2 and 3 count as retries. Any other value resets the counter.
            if (isRetryableReason(playerController.position)) {
                retryCount++
                if (retryCount <= MAX_RETRY_COUNT) {
                    when {
                        // 410 Gone: retry playback immediately
                        isHttpGone(error) -> mediaCallback.onPlay()
                        // Retrying moves in the same direction as the action that failed.
                        playerAction == PlaybackAction.PREV -> mediaCallback.onSkipToPrevious()
                        else -> mediaCallback.playNextTrack()
                    }
                } else {
                    retryCount = 0
                }
            } else {
                retryCount = 0
            }
        }
    }

    /**
     * Only 1, 2 and 3 are accepted.
     */
    private fun isRetryableReason(reason: Long): Boolean =
        reason == 2L ||
                reason == 3L ||
                reason == 1L

    private fun isHttpGone(error: Exception?): Boolean {
        if (error !is ExoPlaybackException || error.type != ExoPlaybackException.TYPE_SOURCE) return false

        // Walk the whole cause chain to find the HTTP response code error
        var throwable: Throwable? = error.sourceException
        // Only the first InvalidResponseCodeException in the chain is checked. Deeper ones are
        // never examined.
        while (throwable != null) {
            if (throwable is InvalidResponseCodeException) {
                return throwable.responseCode == 410
            }
            throwable = throwable.cause
        }
        return false
    }

    private fun isSourceException(error: Exception?): Boolean {
        if (error !is ExoPlaybackException || error.type != ExoPlaybackException.TYPE_SOURCE) return false

        // Walk the whole cause chain to find the source exception
        var throwable: Throwable? = error.sourceException
        while (throwable != null) {
            if (throwable is BehindLiveWindowException) {
                return true
            }
            throwable = throwable.cause
        }
        return false
    }

    /**
     * Resets the retry counter.
     */
    fun resetRetryCount() {
        retryCount = 0
    }

    companion object {
        /** Maximum number of retry attempts before giving up */
        private const val MAX_RETRY_COUNT = 5
    }
}
