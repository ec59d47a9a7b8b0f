package app.playlist

import com.sysabex.model.SybeTra

/**
 * The user's episode playlists (My Music's episodes tab). Only the members the tab's use cases
 * call (app/episode/liked): the lists the user keeps, and taking one out of them.
 */
interface EpisodesRepository {
    /** The user's episode playlists; [force] skips a copy kept from an earlier call. */
    suspend fun fetchLikedEpisodes(force: Boolean): List<SybeTra>

    /** Takes the episode playlist out of the user's lists; true when the server confirms it. */
    suspend fun removeLikedEpisode(sybeTraId: String): Boolean

    /** Whether the episode stands in one of the user's episode playlists (the player's add button). */
    suspend fun checkEpisode(episodeId: String): Boolean
}
