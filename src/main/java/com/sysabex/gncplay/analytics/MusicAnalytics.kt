package com.sysabex.gncplay.analytics

import com.sysabex.gncplay.media.data.FizyMedia

/**
 * Same two events keyed by FizyMedia. Speed comes from PlayerProperties instead of a separate
 * argument.
 */
interface MusicAnalytics {

    /**
     * Sends a Media StreamCollector Event when a new Media content is just streamed on the player
     */
    fun sendMediaStreamed(
        media: FizyMedia,
        playerProperties: PlayerProperties
    )

    /**
     * Sends a Media StreamCollector Event when a Media content is just completed on the player
     */
    fun sendMediaStreamCompleted(
        media: FizyMedia,
        playerProperties: PlayerProperties,
        position: Long
    )
}
