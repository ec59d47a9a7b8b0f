/*
 * Holds the outcome of a podcast episode lookup, with an online Episode list, an offline
 * EpisodeWrapper list and a SourceType that defaults to NETWORK.
 */
package app.repository

import app.playlist4.SourceType
import com.sysabex.model.Episode
import com.sysabex.model.EpisodeWrapper

data class PodcastEpisodeResult(
    val responseFrom: SourceType = SourceType.NETWORK,
    val onlineEpisodeList: List<Episode> = emptyList(),
    val offlineEpisodeList: List<EpisodeWrapper> = emptyList(),
    val errorCode : Int = 0,
    val forceOffline: Boolean = false
)
