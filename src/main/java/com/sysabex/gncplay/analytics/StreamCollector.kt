/*
 * Holds process-wide playback state used to report stream analytics and trigger follow-up actions
 * as tracks change. setCurrent runs on each queue item change: it may report a stream start, then
 * moves the current item into previousQueueItem. sendFeed reports how long a stream played,
 * crediting the current item when playback stopped and the previous item otherwise. It also
 * compares that duration with thresholds read once from the menu config, to decide on an extra
 * call and on showing a media ad. reset clears the item history and the last reported id.
 */
package com.sysabex.gncplay.analytics

import android.support.v4.media.session.MediaSessionCompat
import com.sysabex.gncplay.ads.media.MediaAdManager
import com.sysabex.gncplay.analytics.events.base.ExtractedEvent
import com.sysabex.gncplay.analytics.events.extensions.getConnectionTypeString
import com.sysabex.gncplay.base.time.TimeSpan
import com.sysabex.gncplay.manager.ConnectionTypeResolver
import app.extensions.PlaybackAction
import com.sysabex.gncplay.util.AppConfig
import com.sysabex.gncplay.view.fragment.podcast.player.PodcastPlayerHolder
import com.sysabex.model.api.RetrofitAPI
import f.d.a.a.d_2
import java.util.concurrent.TimeUnit

object StreamCollector {

    const val TAG = "StreamCollector"

    /**
     * previousQueueItem and currentQueueItem form a two-slot history that only setCurrent moves
     * forward and only reset clears. previousId holds the media id last reported as streamed.
     */
    private var previousQueueItem: MediaSessionCompat.QueueItem? = null
    private var currentQueueItem: MediaSessionCompat.QueueItem? = null
    private var previousId: String = ""

    /**
     * Each threshold is in milliseconds, with -1 meaning unset. The paired flag limits the config
     * lookup to one try, so if the menu is missing on the first sendFeed the threshold stays -1
     * for the life of the process and its check is skipped. reset does not clear these.
     */
    private var adDuration: Long = -1L
    private var shouldInitAdDuration = true

    private var mediaAdDuration: Long = -1L
    private var shouldInitMediaAdDuration = true

    private var appRaterListenDuration: Long = -1L
    private var shouldInitAppRaterListenDuration = true

    @JvmStatic
    fun sendFeed(feedData: FeedData) {

        if (adDuration == -1L && shouldInitAdDuration) {
            // The config duration is in seconds and is converted to milliseconds, so 30 becomes
            // 30000.
            adDuration = RetrofitAPI.getInstance().menu?.adManagerOptions?.duration?.toLong()?.times(1000L) ?: -1L
            shouldInitAdDuration = false
        }
        if (mediaAdDuration == -1L && shouldInitMediaAdDuration) {
            mediaAdDuration = RetrofitAPI.getInstance().menu?.mediaAdOptions?.duration?.toLong()?.times(1000L)
                    ?: -1L
            shouldInitMediaAdDuration = false
        }
        if (appRaterListenDuration == -1L && shouldInitAppRaterListenDuration) {
            appRaterListenDuration = RetrofitAPI.getInstance().menu?.appRater?.listenDuration?.toLong()?.times(1000L) ?: -1L
            shouldInitAppRaterListenDuration = false
        }

        // A zero or negative duration reports nothing. stopped takes priority over the previous
        // item, and if neither case applies no completion is sent.
        if (feedData.streamDuration > 0L) {
            // TimeSpan is given the raw millisecond value together with its unit.
            val durationInSeconds = TimeSpan.Duration(feedData.streamDuration, TimeUnit.MILLISECONDS)
            when {
                feedData.stopped -> {
                    currentQueueItem?.description?.let {
                        AnalyticsManagerV1.sendMediaStreamCompleted(it, durationInSeconds, feedData.playbackSpeed)
                        PodcastPlayerHolder.getListener()?.onStreamCompleted(currentQueueItem, feedData.playRequest, feedData.lastPosition, feedData.totalDuration)
                    }
                }
                // previousQueueItem is the item that setCurrent displaced, so this branch credits
                // the played duration to that item.
                previousQueueItem != null -> {
                    previousQueueItem?.description?.let {
                        AnalyticsManagerV1.sendMediaStreamCompleted(it, durationInSeconds, feedData.playbackSpeed)
                        PodcastPlayerHolder.getListener()?.onStreamCompleted(previousQueueItem, feedData.playRequest, feedData.lastPosition, feedData.totalDuration)
                    }
                }
            }
        }

        // Runs the call below on every feed whose duration is strictly greater than the threshold.
        // For example, a 60 s threshold fires for a 61000 ms stream but not for 60000 ms.
        if (appRaterListenDuration != -1L && feedData.streamDuration > appRaterListenDuration) {
            d_2.a()?.h()
        }

        // The ad check looks only at the current item, whichever item the duration was credited to
        // above.
        if (mediaAdDuration != -1L && feedData.streamDuration > mediaAdDuration) {

            val description = currentQueueItem?.description
            // The type comes from building an ExtractedEvent out of the description and its extras
            // and reading back its mediaType. Without a description it falls back to 0, which
            // never triggers the ad.
            val mediaType = if (description != null) {
                val mediaId = description.mediaId ?: ""
                val title = description.title?.toString() ?: ""
                val albumId = description.extras?.getString("extra.media.album.id", "")?.trim() ?: ""
                val albumName = description.extras?.getString("extra.media.album.name", "")?.trim()
                        ?: ""
                val artistId = description.extras?.getString("extra.media.artist.id", "")?.trim() ?: ""
                val artistName = description.extras?.getString("extra.media.artist.name", "") ?: ""
                val mainArtistsName = description.extras?.getString("extra.media.main.artists.name", "") ?: ""
                val featuredArtistsName = description.extras?.getString("extra.media.featured.artists.name", "") ?: ""
                val albumProvider = description.extras?.getString("extra.media.album.provider", "")?.trim()
                        ?: ""
                val type = description.extras?.getLong("extra.media.type", 0)?.toInt() ?: 0
                val sourceCode = description.extras?.getInt("extra.media.source.code", -1) ?: -1
                val sourceName = description.extras?.getString("extra.media.source.list_name", "")
                val sourceId = description.extras?.getString("extra.media.source.list_id", "")
                val sourceMood = description.extras?.getString("extra.media.source.mood", "")
                val searchText = description.extras?.getString("extra.media.search.text", "")
                val searchLyricsMatch = description.extras?.getBoolean("extra.media.search.lyricsMatch", false)
                        ?: false
                val connectionType = ConnectionTypeResolver.getInstance().getConnectionType(mediaId).getConnectionTypeString()
                val streamQuality = AppConfig.getStreamQuality()
                val mediaUrl = description.mediaUri?.toString() ?: ""
                val sourceListTypeString = description.extras?.getString("extra.media.source.list_type_string", "") ?: ""
                val sourceClusterTypeString = description.extras?.getString("extra.media.source.cluster_type_string", "") ?: ""
                ExtractedEvent(mediaId = mediaId, mediaName = title, albumId = albumId, albumName = albumName, artistId = artistId, artistName = artistName, mainArtistName = mainArtistsName, featuredArtistName = featuredArtistsName, provider = albumProvider, mediaType = type, sourceCode = sourceCode, sourceId = sourceId, searchQuery = searchText, sourceName = sourceName, sourceMoodName = sourceMood, playTypeString = connectionType, bluetoothType = streamQuality, uri = mediaUrl, isLyricsMatch = searchLyricsMatch, sourcePlaylistType = sourceListTypeString, clusterTypeString = sourceClusterTypeString, playbackSpeed = 1.0f).mediaType
            } else {
                0
            }

            val playRequest = feedData.playRequest
            // An ad is shown for types 2 or 5 unless the request is a WithPlayerAction whose
            // action is PLAY_CROSSFADE. Any other kind of request qualifies.
            if ((mediaType == 2 || mediaType == 5) && (playRequest !is PlayRequest.WithPlayerAction || playRequest.action != PlaybackAction.PLAY_CROSSFADE)) {
                MediaAdManager.showAd()
            }
        }
    }

    @JvmStatic
    fun setCurrent(currentQueueItem: MediaSessionCompat.QueueItem?, data: StreamCollectorData) {

        if (currentQueueItem != null) {
            if (data.shouldSend()) {
                val currentId = currentQueueItem.description?.mediaId ?: ""
                AnalyticsManagerV1.sendMediaStreamed(currentQueueItem, data.playbackSpeed)
                previousId = currentId

            } else if (previousId != currentQueueItem.description?.mediaId ?: "") {
                val currentId = currentQueueItem.description?.mediaId ?: ""
                AnalyticsManagerV1.sendMediaStreamed(currentQueueItem, data.playbackSpeed)
                previousId = currentId
            }
        }

        // The history shifts even for a null item, so passing null moves the current item into
        // previousQueueItem and clears currentQueueItem.
        this.previousQueueItem = this.currentQueueItem
        this.currentQueueItem = currentQueueItem
    }

    @JvmStatic
    fun reset() {
        currentQueueItem = null
        previousQueueItem = null
        previousId = ""
    }
}
