/*
 * Measures how long each queue item actually plays, scaled by playback speed, and reports each
 * finished listening session. Player callbacks drive the flow: onPlayerStateChanged compares the
 * incoming media id with the stored one and adds elapsed clock time while the previous state was
 * Playing. It then passes the total to onListenCompleted, which sends the completed event, updates
 * the listened-media stats and both counter updaters, and runs a reset callback. The start
 * timestamp, accumulated duration, speed, last state and played flag are shared by all callbacks,
 * so each path that adds elapsed time also moves the start timestamp. sendStartEvent separately
 * sends the start event, and a map keeps the last known position for each media id.
 */
package com.sysabex.gncplay.analytics.duration

import android.support.v4.media.session.MediaSessionCompat
import androidx.media3.common.Player
import app.time3.TimeSource
import app.dratadex.ListenedMediaCounter
import app.dratadex.ListenedMediaSource
import app.logging.Logger
import app.menu.cache.MenuCache
import com.sysabex.gncplay.ads.media.ImaAdItems
import com.sysabex.gncplay.analytics.DefaultAnalyticsHelper
import com.sysabex.gncplay.analytics.MediaV4Analytics
import com.sysabex.gncplay.analytics.StreamCollectorData
import time.Duration
import app.player.PlayableMediaContent
import java.util.concurrent.TimeUnit

/**
 * Calculate the duration of streamed content (Ex: Audio played on an interval because of seek or pause)
 *
 * Stream Completed is sent when;
 *      -the song is changed
 *      -the player state changes to ended or idle
 *      -a playing state is reported again while already playing
 *      -flush is called
 * */
class StreamDurationCollector(
    private val clock: TimeSource = DefaultTimeProvider(),
    private val logger: Logger = LogInjector.provideLogger(),
    private val crossFadeValueProvider: CrossFadeValueProvider = DefaultCrossFadeValueProvider(),
    private val analytics: MediaV4Analytics = DefaultAnalyticsHelper(),
    private val mediaAdsCounterUpdater: CounterUpdater = DefaultMediaAdsCounterUpdater(MenuCache.getInstance()),
    private val appRaterCounterUpdater: CounterUpdater = DefaultAppRaterCounterUpdater(MenuCache.getInstance()),
    private val listenedMediaCounter: ListenedMediaSource = ListenedMediaCounter.getInstance()
) : DurationCollector {

    /**
     * Start of the current open interval in clock milliseconds; updateTotalTime reads it but never
     * moves it, so each caller resets it.
     */
    var streamStartMillis: Long = 0// current media start playing timestamp
    /**
     * Speed-scaled playing time accumulated since the last report; reset callbacks or a media
     * change set it back to zero.
     */
    var streamDuration = 0L        // duration of stream

    /**
     * Starts empty, so a first callback with null media counts as the same media.
     */
    var currentMediaId: String = ""
    var currentMediaName: String = ""
    /**
     * State seen by the previous callback; elapsed time is added only when this is Playing.
     */
    var lastState: PlayerState = PlayerState.None
    /**
     * Multiplier that updateTotalTime applies to wall-clock time.
     */
    var lastSpeed = 1.0f
    var currentMedia: MediaSessionCompat.QueueItem? = null

    var pid = ""                    // media id of the last sent streamed event
    /**
     * Set at the end of onPlayerStateChanged on Playing; cleared on a media change and after an
     * Ended or Idle report.
     */
    var hasPlayedAnyTime = false    // any time after state Playing condition

    /**
     * Read by both getLastKnownPosition overloads, which return 0 for ids that are absent.
     */
    private val durationMap = mutableMapOf<String, Long>() //<mediaId, duration>

    /**
     * Overwritten on every sendStartEvent call, including with null.
     */
    private var oldCurrentQueueItem: MediaSessionCompat.QueueItem? = null

    companion object {
        const val TAG = "StreamDurationCollector"
    }

    /**
     * Every message is logged at error level.
     */
    private fun consoleLog(message: String) = logger.error(TAG, message)

    /**
     * Maps the raw player state and playWhenReady to a PlayerState. Any other value becomes
     * None.
     */
    private fun getPlayerState(state: Int, playWhenReady: Boolean): PlayerState {
        // For example, STATE_READY with playWhenReady false gives Paused.
        return when (state) {
            Player.STATE_BUFFERING -> PlayerState.Buffering
            Player.STATE_ENDED -> PlayerState.Ended
            Player.STATE_IDLE -> PlayerState.Idle
            Player.STATE_READY -> if (playWhenReady) PlayerState.Playing else PlayerState.Paused
            else -> PlayerState.None
        }
    }

    /**
     * Does nothing, including the reset callback, unless the duration converted to seconds is
     * above zero, so a shorter total stays accumulated unless the caller clears it.
     */
    private fun onListenCompleted(
        durationInMillis: Long,
        currentQueueItem: MediaSessionCompat.QueueItem?,
        speed: Float,
        completion: Boolean,
        position: Long,
        content: PlayableMediaContent,
        doOnComplete: (() -> Unit)? = null
    ) {
        val lastDuration = Duration.DurationAmount(durationInMillis, TimeUnit.MILLISECONDS)

        if (lastDuration.toSeconds() > 0) {

            // A null item or description skips only this event; the stats and both counters still
            // receive the item.
            currentQueueItem?.description?.let { description ->
                analytics.sendMediaStreamCompleted(description, lastDuration, speed, content)
            }

            /* Stats */
            listenedMediaCounter.onQueueItemUpdate(
                currentQueueItem,
                completion,
                getLastKnownPosition(currentQueueItem),
                totalDuration = position
            )

            appRaterCounterUpdater.updateMediaAdsCounter(currentQueueItem, lastDuration)
            mediaAdsCounterUpdater.updateMediaAdsCounter(currentQueueItem, lastDuration)

            doOnComplete?.invoke()
        }
    }

    private fun updateTotalTime() {
        // For example, start 10,000, now 14,000 and speed 1.5 add 6,000 ms.
        streamDuration += ((clock.getCurrentTimeMs() - streamStartMillis) * lastSpeed).toLong()
    }

    override fun flush() {
        // With no media there is nothing to attribute.
        currentMedia ?: return
        if (hasPlayedAnyTime) {
            // The open interval is counted only while playing, so paused time is left out.
            if (lastState == PlayerState.Playing) {
                updateTotalTime()
                streamStartMillis = clock.getCurrentTimeMs()
            }
            // Reports with speed 1.0 and no content, with the duration as position;
            // hasPlayedAnyTime stays set, so a later flush can report again.
            onListenCompleted(
                durationInMillis = streamDuration,
                currentQueueItem = currentMedia,
                speed = 1.0f,
                completion = false,
                position = streamDuration,
                content = PlayableMediaContent.NONE,
                doOnComplete = {
                    streamDuration = 0
                    streamStartMillis = clock.getCurrentTimeMs()
                }
            )
        }
    }

    /**
     * A null item looks up the empty key, which updateLastKnownPosition never stores, so the
     * result is 0.
     */
    override fun getLastKnownPosition(currentQueueItem: MediaSessionCompat.QueueItem?): Long {
        val mediaId = currentQueueItem?.description?.mediaId ?: ""
        return durationMap[mediaId] ?: 0
    }

    override fun getPreviousQueueItemForCheckFreemium(): MediaSessionCompat.QueueItem? = oldCurrentQueueItem

    override fun onPlaybackSpeedChanged(newSpeed: Float) {
        consoleLog("old speed: $lastSpeed - new speed: $newSpeed")
        // Returning early on an equal speed leaves the interval start where it is.
        if (lastSpeed == newSpeed) return

        // calculate previous speed total
        if (lastState == PlayerState.Playing) updateTotalTime()
        // update speed
        lastSpeed = newSpeed
        // The next interval then uses only the new speed: 4 s at 1.0 followed by 2 s at 2.0 gives
        // 8,000 ms.
        streamStartMillis = clock.getCurrentTimeMs()
    }

    override fun onPlayerStateChanged(
        playWhenReady: Boolean,
        state: Int,
        positionMillis: Long,
        currentMedia: MediaSessionCompat.QueueItem?,
        currentWindowIndex: Int,
        currentPitch: Float,
        isCrossfadeSeek: Boolean,
        playableMediaContent: PlayableMediaContent
    ) {
        val currentMediaName = currentMedia?.description?.title?.toString() ?: ""
        val currentMediaId = currentMedia?.description?.mediaId ?: ""
        // Missing extras give 0; type 3 only suppresses the Playing-to-Playing report below.
        val mediaType = currentMedia?.let { it.description?.extras?.getLong("extra.media.type") ?: 0L } ?: 0L
        val currentState = getPlayerState(state, playWhenReady)

        // Only Ended with playWhenReady true counts as a completed listen.
        val completion = currentState == PlayerState.Ended && playWhenReady

        consoleLog("onPlayerStateChanged: ${currentMediaId} - ${currentMediaName} - $positionMillis - completion:$completion")
        if (this.currentMediaId.contentEquals(currentMediaId)) {
            consoleLog("song state changed")
            consoleLog("   last: ${this.currentMediaId} - ${this.currentMediaName} - ${this.lastState}")
            consoleLog("   now : ${this.currentMediaId} - ${this.currentMediaName} - $currentState")

            if (lastState == PlayerState.Playing) {
                // Playing reported again while already playing closes the session: accumulate, add
                // the crossfade if flagged, report and zero the total.
                if (currentState == PlayerState.Playing) {
                    updateTotalTime()
                    consoleLog("   now : 1total time updated ${streamDuration / 1000}")

                    if (mediaType != 3L && hasPlayedAnyTime) {

                        // consider cross fade duration same as actual streaming duration
                        if (isCrossfadeSeek) {
                            streamDuration += crossFadeValueProvider.getCrossFadeValueMs()
                        }

                        onListenCompleted(
                            durationInMillis = streamDuration,
                            currentQueueItem = this.currentMedia,
                            speed = currentPitch,
                            completion = completion,
                            position = positionMillis,
                            content = playableMediaContent,
                            doOnComplete = { streamDuration = 0 }
                        )
                    }
                } else {
                    // Leaving Playing for another state only banks the interval; any report
                    // happens below or on a later callback.
                    updateTotalTime()
                    consoleLog("   now : 2total time updated ${streamDuration / 1000}")
                }
            }

            // when ended or idle
            if ((currentState == PlayerState.Ended || currentState == PlayerState.Idle) && hasPlayedAnyTime) {
                // The interval has already been added above if the player was playing; this report
                // also clears hasPlayedAnyTime, so a repeated Ended or Idle reports nothing.
                onListenCompleted(
                    durationInMillis = streamDuration,
                    currentQueueItem = this.currentMedia,
                    speed = currentPitch,
                    completion = completion,
                    position = positionMillis,
                    content = playableMediaContent,
                    doOnComplete = {
                        streamDuration = 0
                        hasPlayedAnyTime = false
                    }
                )
            }

            // Restarted on every same-media callback so the next update counts only from here.
            streamStartMillis = clock.getCurrentTimeMs()
        } else {

            // Closes the old item's interval before it is reported.
            if (lastState == PlayerState.Playing) updateTotalTime()
            consoleLog("song state changed")
            consoleLog("   last: ${this.currentMediaId} - ${this.currentMediaName} - ${this.lastState} - ${streamDuration / 1000}")
            consoleLog("   now : $currentMediaId - $currentMediaName - $currentState - $isCrossfadeSeek")

            // Reported under the old currentMedia before the fields are replaced; no reset
            // callback is passed because the lines below zero the total anyway.
            if (this.currentMedia != null && hasPlayedAnyTime) {
                // consider cross fade duration same as actual player duration
                if (isCrossfadeSeek) {
                    streamDuration += crossFadeValueProvider.getCrossFadeValueMs()
                }

                onListenCompleted(
                    durationInMillis = streamDuration,
                    currentQueueItem = this.currentMedia,
                    speed = currentPitch,
                    completion = completion,
                    position = positionMillis,
                    content = playableMediaContent
                )
            }

            // initialize next song values
            streamDuration = 0
            // The new media's interval starts now.
            streamStartMillis = clock.getCurrentTimeMs()
            this.currentMediaName = currentMediaName
            this.currentMediaId = currentMediaId
            this.currentMedia = currentMedia
            this.hasPlayedAnyTime = false
        }

        // This runs after the reset above, so new media reported as Playing is marked as played at
        // once.
        lastState = currentState
        if (currentState == PlayerState.Playing) {
            this.hasPlayedAnyTime = true
        }
    }

    override fun preJingleStateChanged(imaAdItems: ImaAdItems) {
        // Moves the start to now, so time since the previous mark is not counted.
        streamStartMillis = clock.getCurrentTimeMs()
    }

    override fun sendStartEvent(
        currentQueueItem: MediaSessionCompat.QueueItem?,
        data: StreamCollectorData,
        forceSend: Boolean,
        playableMediaContent: PlayableMediaContent
    ) {
        // A null item sends nothing but still replaces oldCurrentQueueItem.
        currentQueueItem?.let { i ->
            val mediaId = i.description?.mediaId ?: ""
            // send when forced, or once per media otherwise
            if (data.shouldSend() || forceSend || mediaId != pid) {
                analytics.sendMediaStreamed(i, data.playbackSpeed, playableMediaContent)
                // Remembered so later calls for the same id send only when shouldSend or forceSend
                // is true.
                pid = mediaId
            }
        }
        this.oldCurrentQueueItem = currentQueueItem
    }

    override fun updateLastKnownPosition(mediaId: String?, position: Long) {
        if (!mediaId.isNullOrEmpty()) {
            // Null or empty ids are ignored, and a new position overwrites the old one.
            durationMap[mediaId] = position
        }
    }

    override fun getLastKnownPosition(mediaId: String?): Long {
        // Null becomes the empty key, which is never stored, so the result is 0.
        return durationMap[mediaId ?: ""] ?: 0
    }
}
