package app.playlist

import com.sysabex.model.EpisodeWrapper
import com.sysabex.model.SybeTra

/**
 * The user's episode playlists (the use cases of app/episode/liked) and the episodes the user saved (My Music's
 * episodes tab): the lists and the episodes the user keeps, and taking one out of them.
 */
interface EpisodesRepository {
    /** The episodes the user saved (liked), each with its podcast's name and id. */
    suspend fun fetchSavedEpisodes(): List<EpisodeWrapper>

    /** Takes the episode out of the user's saved episodes; true when the server confirms it. */
    suspend fun removeSavedEpisode(episodeId: String): Boolean

    /** The user's episode playlists; [force] skips a copy kept from an earlier call. */
    suspend fun fetchLikedEpisodes(force: Boolean): List<SybeTra>

    /** Takes the episode playlist out of the user's lists; true when the server confirms it. */
    suspend fun removeLikedEpisode(sybeTraId: String): Boolean

    /** Whether the episode stands in one of the user's episode playlists (the player's add button). */
    suspend fun checkEpisode(episodeId: String): Boolean
}
