/*
 * Turns feed Episode objects into EpisodeWrapper display items and merges in listening progress
 * stored through ListenedMediaSource, under media type 5 for podcast episodes. It also builds
 * localized duration and remaining-time labels. Episode duration is taken as seconds, while
 * listenedDuration is kept in milliseconds, so every function converts between the two.
 */
package app.dratadex

import android.content.Context
import com.sysabex.gncplay.R
import com.sysabex.model.Episode
import com.sysabex.model.EpisodeState
import com.sysabex.model.EpisodeWrapper
import com.sysabex.model.Podcast
import java.util.concurrent.TimeUnit
import time.Duration.DurationAmount

/**
 * Keeps only non-trailer audio episodes and wraps them. It then fetches every stored item for the
 * podcast in one query and matches each wrapper to an item by mediaId.
 */
suspend fun List<Episode>.fetchEpisodeWrappers(podcast: Podcast, listenedMediaSource: ListenedMediaSource): List<EpisodeWrapper> {
    val episodes = this
            .filter { !it.isTrailer && it.isAudio }
            .map { it.toWrapper(podcast) }

    // 5 is the podcast episode media type
    val localMedia = listenedMediaSource.getListenedItems(5, podcast.id.toString())

    episodes.forEach { episode ->
        val localEpisode = localMedia?.find { episode.id == it.mediaId }
        // Replaces the value toWrapper derived from lastListeningSecond, so an episode with no
        // stored item ends up at 0 even if the feed reported progress.
        episode.listenedDuration = localEpisode?.listenDuration ?: 0L
        episode.episodeState = if (localEpisode != null && localEpisode.listenCompleted == 1) EpisodeState.Listened else EpisodeState.NotListened
    }

    return episodes
}

/**
 * Read once when the file is loaded, so a later change of device locale is not picked up here.
 */
private var defaultLocale = java.util.Locale.getDefault()

private var dateFormat = java.text.SimpleDateFormat("dd MMM yy", defaultLocale)

/**
 * Duration is in seconds, and seconds are shown only when the total is under a minute. For
 * example, 3660 gives 61 minutes, so the result is "1 hour-label 1 minute-label", while 45 gives
 * "45 second-label".
 */
fun EpisodeWrapper.formatDuration(context: Context): String {
    val minutes = this.duration / 60
    val hours = minutes / 60
    val restOfMinutes = minutes % 60
    val hourString = context.resources.getString(R.string.hour_short)
    val minuteString = context.resources.getString(R.string.minute_short)
    val secondString = context.resources.getString(R.string.second_short)

    if (hours > 0) {
        return if (restOfMinutes > 0) {
            "$hours $hourString $restOfMinutes $minuteString"
        } else
            "$hours $hourString"
    } else {
        return if (restOfMinutes > 0) {
            "$restOfMinutes $minuteString"
        } else
            "${this.duration} $secondString"
    }
}

/**
 * Converts listenedDuration from milliseconds to seconds before subtracting. For example, a
 * duration of 3900 with 600000 ms listened leaves 3300 s, which is 0 hours and 55 minutes, so the
 * result is "55 minute-label remain-label".
 */
fun EpisodeWrapper.formatRemainingTime(context: Context): String {
    val seconds = this.duration - (this.listenedDuration / 1000)
    val hours = seconds / (60 * 60)
    val restOfMinutes = seconds / 60 % 60
    val hourString = context.resources.getString(R.string.hour_short)
    val minuteString = context.resources.getString(R.string.minute_short)
    val secondString = context.resources.getString(R.string.second_short)
    val remainingTimeString = context.resources.getString(R.string.remain_time)

    // Stored progress longer than the episode would give a negative remainder, so the full
    // duration is shown instead.
    if (seconds < 0) {
        return this.formatDuration(context)
    }

    return if (hours > 0) {
        if (restOfMinutes > 0) {
            "$hours $hourString $restOfMinutes $minuteString $remainingTimeString"
        } else
            "$hours $hourString $remainingTimeString"
    } else {
        if (restOfMinutes > 0) {
            "$restOfMinutes $minuteString $remainingTimeString"
        } else
            "$seconds $secondString $remainingTimeString"
    }
}

fun List<Episode>.findFirstAudioEpisode(podcast: Podcast): EpisodeWrapper? {
    return find {
        it.isTrailer && it.isAudio
    }?.toWrapper(podcast)
}

/**
 * A null podcast leaves the name, publisher and category fields empty and takes the podcast id
 * from the episode itself.
 */
fun Episode.toWrapper(podcast: Podcast?): EpisodeWrapper {
    return EpisodeWrapper().also {
        it.id = this.id.toString()
        it.name = this.name
        it.streamingUrl = this.streamingUrl
        it.imageUrl = this.imageUrl
        it.duration = this.duration
        it.description = this.description
        it.publishDate = this.publishDate
        it.podcastName = podcast?.name ?: ""
        it.podcastId = podcast?.id ?: this.podcastId
        it.publisher = podcast?.publisher ?: ""
        it.categoryName = podcast?.getCategoryNameList() ?: ""
        it.categoryIdList = podcast?.getCategoryIdList() ?: ""
        it.isLiked = this.isLiked
        // lastListeningSecond is in seconds and is stored in milliseconds, the unit that
        // formatRemainingTime expects.
        it.listenedDuration = DurationAmount(this.lastListeningSecond.toLong(), TimeUnit.SECONDS).toMillis()
        it.lastListeningTime = this.lastListeningTime
        it.videoPodcast = this.videoPodcast
        it.isExplicit = this.isExplicit == true
    }
}


/**
 * Runs one query per wrapper and changes the wrappers in place. The returned list holds the same
 * objects in the same order.
 */
suspend fun List<EpisodeWrapper>.updateListenedState(listenedMediaSource: ListenedMediaSource): List<EpisodeWrapper> {
    val result = mutableListOf<EpisodeWrapper>()

    this.forEach {
        val listenedEpisode = listenedMediaSource.getListenedItem(it.id, 5, it.podcastId.toString())
        // Stored progress wins only when it is newer than the wrapper's lastListeningTime. A
        // missing lastListenTime counts as 0, so it never wins over a non-negative time.
        if (listenedEpisode != null && (listenedEpisode.lastListenTime ?: 0L) > it.lastListeningTime) {
            it.listenedDuration = listenedEpisode.listenDuration
            it.episodeState = if (listenedEpisode.listenCompleted == 1) EpisodeState.Listened else EpisodeState.NotListened
        }

        result += it
    }

    return result
}
