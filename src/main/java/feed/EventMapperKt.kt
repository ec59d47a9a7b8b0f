/*
 * Converts extracted playback events into offline feed entities, and converts those entities into
 * the network event models. Each ExtractedEvent builder reads user, time, duration and play mode
 * from EventParams, and media ids, stream uri and source from the event itself. The listen and
 * watch builders choose one of two shapes based on params.networkOnline, while the podcast and
 * audiobook builders have a single shape. The reverse mappers copy the stored fields across and
 * leave userId behind.
 */
package feed

import app.core.StatusFormatter
import com.sysabex.gncplay.analytics.events.base.ExtractedEvent
import com.sysabex.gncplay.feedOffline.model.AudioBookEventEntity
import com.sysabex.gncplay.feedOffline.model.ListenEventEntity
import com.sysabex.gncplay.feedOffline.model.PodcastEventEntity
import com.sysabex.gncplay.feedOffline.model.WatchEventEntity
import com.sysabex.model.AudioBookEvent
import com.sysabex.model.ListenEventV2
import com.sysabex.model.PodcastEvent
import com.sysabex.model.WatchEventV2
import app.player.PlayableMediaContent

/**
 * Source code 4 maps to "album", and every other value, including 0, maps to "liste".
 */
internal fun sourceLabel(sourceCode: Int): String = if (sourceCode == 4) "album" else "liste"
/**
 * Only ids 1, 2 and 3 pass; 0, negative and larger ids return false.
 */
fun isPlayableType(playTypeId: Long): Boolean = playTypeId in 1..3L

internal fun ListenEventEntity.toListenEventV2(): ListenEventV2 =
        ListenEventV2(eventOriginId = eventOriginId, streamingUrl = streamingUrl, songId = songId, eventOrigin = eventOrigin, time = time, listenType = listenType, duration = duration)

/**
 * When networkOnline is true, the entity keeps the stream uri and leaves eventOriginId and
 * eventOrigin at the entity's defaults. When offline, it records the source id and label and
 * blanks streamingUrl instead. A null uri, mediaId or sourceId becomes an empty string.
 */
internal fun ExtractedEvent.toListenEventEntity(params: EventParams): ListenEventEntity {
    // Computed for both branches, but only the offline branch reads it.
    val source = sourceLabel(sourceCode)
    val modeName = StatusFormatter.modeName(params.playTypeId)
    return if (params.networkOnline) {
        ListenEventEntity(userId = params.userId, streamingUrl = uri ?: "", songId = mediaId ?: "", time = params.currentTime, listenType = modeName, duration = params.seconds)
    } else {
        ListenEventEntity(userId = params.userId, eventOriginId = sourceId ?: "", streamingUrl = "", songId = mediaId ?: "", eventOrigin = source, time = params.currentTime, listenType = modeName, duration = params.seconds)
    }
}

internal fun WatchEventEntity.toWatchEventV2(): WatchEventV2 =
        WatchEventV2(eventOriginId = eventOriginId, streamingUrl = streamingUrl, videoId = videoId, eventOrigin = eventOrigin, time = time, listenType = listenType, duration = duration)

/**
 * Same online/offline split as toListenEventEntity, with mediaId stored as videoId.
 */
internal fun ExtractedEvent.toWatchEventEntity(params: EventParams): WatchEventEntity {
    val source = sourceLabel(sourceCode)
    val modeName = StatusFormatter.modeName(params.playTypeId)
    return if (params.networkOnline) {
        WatchEventEntity(userId = params.userId, streamingUrl = uri ?: "", videoId = mediaId ?: "", time = params.currentTime, listenType = modeName, duration = params.seconds)
    } else {
        WatchEventEntity(userId = params.userId, eventOriginId = sourceId ?: "", streamingUrl = "", videoId = mediaId ?: "", eventOrigin = source, time = params.currentTime, listenType = modeName, duration = params.seconds)
    }
}

internal fun PodcastEventEntity.toPodcastEvent(): PodcastEvent =
        PodcastEvent(eventOriginId = eventOriginId, streamingUrl = streamingUrl, episodeId = episodeId, eventOrigin = eventOrigin, time = time, listenType = listenType, duration = duration, isVideo = isVideo)

/**
 * Ignores networkOnline and sourceCode, so the stream uri is kept and no origin is recorded.
 */
internal fun ExtractedEvent.toPodcastEventEntity(params: EventParams): PodcastEventEntity {
    val modeName = StatusFormatter.modeName(params.playTypeId)
    // True only when playableMediaContent equals the ordinal of PlayableMediaContent.VIDEO, so
    // reordering that enum changes the result.
    return PodcastEventEntity(userId = params.userId, streamingUrl = uri ?: "", episodeId = mediaId ?: "", time = params.currentTime, listenType = modeName, duration = params.seconds, isVideo = playableMediaContent == PlayableMediaContent.VIDEO.ordinal)
}

internal fun AudioBookEventEntity.toAudioBookEvent(): AudioBookEvent =
        AudioBookEvent(eventOriginId = eventOriginId, streamingUrl = streamingUrl, audioBookId = audioBookId, chapterId = chapterId, eventOrigin = eventOrigin, time = time, listenType = listenType, duration = duration, isPreview = isPreview)

/**
 * The parent id becomes audioBookId and the media id becomes chapterId; each is stored as an empty
 * string when null.
 */
internal fun ExtractedEvent.toAudioBookEventEntity(params: EventParams): AudioBookEventEntity =
        AudioBookEventEntity(userId = params.userId, streamingUrl = uri ?: "", audioBookId = parentId ?: "", chapterId = mediaId ?: "", time = params.currentTime, listenType = StatusFormatter.modeName(params.playTypeId), duration = params.seconds, isPreview = isPreview)
