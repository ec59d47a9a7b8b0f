/*
 * Contract for collecting playback duration data. Callers report start events, pre-jingle ad
 * changes, full player state snapshots and speed changes, and flush pushes out the collected data.
 * Last known positions are stored and read back per media id, or per queue item.
 * getPreviousQueueItemForCheckFreemium exposes the queue item held from earlier.
 */
package com.sysabex.gncplay.analytics.duration

import android.support.v4.media.session.MediaSessionCompat
import app.player.PlayableMediaContent
import com.sysabex.gncplay.ads.media.ImaAdItems
import com.sysabex.gncplay.analytics.StreamCollectorData

interface DurationCollector {
    fun flush()

    fun getPreviousQueueItemForCheckFreemium(): MediaSessionCompat.QueueItem?

    fun getLastKnownPosition(mediaId: String?): Long

    fun getLastKnownPosition(item: MediaSessionCompat.QueueItem?): Long

    /**
     * Stores a position for a media id, read back by either getLastKnownPosition overload.
     */
    fun updateLastKnownPosition(mediaId: String?, positionInSec1000: Long)

    fun sendStartEvent(queueItem: MediaSessionCompat.QueueItem?,
                       streamCollectorData: StreamCollectorData,
                       isAdvertised: Boolean,
                       content: PlayableMediaContent)

    fun preJingleStateChanged(items: ImaAdItems)

    /**
     * Takes the whole player snapshot at once: readiness, playback state, position, active item,
     * repeat mode, volume, shuffle flag and current metadata.
     */
    fun onPlayerStateChanged(playWhenReady: Boolean,
                             playbackState: Int,
                             contentPosition: Long,
                             activeQueueItem: MediaSessionCompat.QueueItem?,
                             repeatMode: Int,
                             streamVolume: Float,
                             shuffleModeEnabled: Boolean,
                             currentMediaMetaData: PlayableMediaContent)

    fun onPlaybackSpeedChanged(speed: Float)
}
