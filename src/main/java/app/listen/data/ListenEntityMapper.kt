package app.listen.data

import com.sysabex.model.ListenedEpisode

/**
 * Listened episode entity mapper to main entity.
 */
fun ListenEntity.toListenedEpisode(): ListenedEpisode {
    // Drops id and userId; the arguments are positional, so their order must match
    // ListenedEpisode's constructor.
    return ListenedEpisode(podcastId, episodeId, lastListeningSecond, lastListeningDate)
}
