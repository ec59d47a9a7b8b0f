/*
 * Pairs a podcast episode with its last listened second, as Int, and date.
 */
package com.sysabex.model

data class ListenedEpisode(
        val podcastId: Long,
        val podcastEpisodeId : Long,
        val lastListeningSecond: Int,
        val lastListeningDate : Long
)
