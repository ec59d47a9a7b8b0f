/*
 * Turns queue, metadata and playback callbacks from QueueManager into media-session state. Each
 * callback does one or more of three things: rewrites the session metadata, stores values in the
 * shared sessionExtras bundle and republishes it with setExtras, or sends a named session event
 * with a fresh Bundle. Several callbacks rebuild the controller's current metadata with one
 * changed field plus an "extra.media.update.reason" code, so clients can tell which update
 * happened. Some state is also mirrored into PreferenceStorage: the radio flag, the playing media
 * id, the shuffle state and the last queue lists. setPlaybackManager has to be called before
 * onPlaybackUnavailable runs, because that callback dereferences the manager with !!.
 */
package com.sysabex.gncplay.player

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import app.language.BooleanUtils
import app.prefs.PreferenceStorage
import com.sysabex.gncplay.R
import com.sysabex.gncplay.ads.media.ImaAdItems
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.model.api.manager.TLoggerManager
import com.sysabex.model.base.QueueItemMapper
import app.player.PlayableMediaContent
import tlogger.FileLogger

/**
 * Listens to queue and metadata changes, updates the media session state
 * and notifies clients through session events.
 */
class MediaSessionListener(
    private val mediaSession: MediaSessionCompat,
    private val context: Context,
    private val sessionExtras: Bundle
) : QueueManager.QueueListener {

    /**
     * Set through setPlaybackManager and read only by onPlaybackUnavailable.
     */
    private var playbackManager: PlaybackManager? = null
    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
        metadata?.let {
            // Media type 3 marks radio. Bundle.getLong returns 0 for a missing key, so metadata
            // without a type counts as non-radio.
            val isRadio =
                it.bundle.getLong("extra.media.type") == 3L
            PreferenceStorage.getInstance().isRadio = isRadio
            // The stored playing id changes only when a description exists; otherwise the previous
            // id stays in preferences.
            if (it.description != null) {
                val id = it.description.mediaId
                PreferenceStorage.getInstance().playingMediaId = id
            }
        }
        // Null metadata is still forwarded to the session as is, while the preferences keep their
        // old values.
        mediaSession.setMetadata(metadata)
    }

    override fun onShuffleChanged(state: Boolean, index: Int) {

        val preference = PreferenceStorage.getInstance()
        preference.setShuffleState(state)
        // The mode goes into the persistent session extras for clients that read them later, and
        // into the event bundle for clients listening now.
        putSessionBoolean("session.extra.queue.mode", state)
        putSessionInt("extra.playing.media.index", index)
        val extras = Bundle()
        extras.putBoolean("session.extra.queue.mode", state)
        extras.putInt("extra.playing.media.index", index)
        mediaSession.sendSessionEvent("event.queue.shuffled", extras)
    }

    override fun onRepeatModeChanged(mode: Int) {

        putSessionInt("session.extra.repeat.mode", mode)
        val extras = Bundle()
        extras.putInt("session.extra.repeat.mode", mode)
        mediaSession.sendSessionEvent("event.repeatmode.changed", extras)
        // Analytics fire only for REPEAT_MODE_ONE and use whatever metadata the session holds at
        // that moment.
        if (mode == PlaybackStateCompat.REPEAT_MODE_ONE) {
            AnalyticsManagerV1.sendRepeatModeEvent(mediaSession.controller.metadata)
        }
    }

    override fun onPlayableContent(content: PlayableMediaContent) {

        val extras = Bundle()
        // Clients receive the enum ordinal, so reordering PlayableMediaContent changes what
        // existing receivers decode.
        extras.putInt("session.extra.playable.media.content", content.ordinal)
        mediaSession.sendSessionEvent("event.playable.media.content.changed", extras)

    }

    override fun onPlaybackSpeedChanged(playbackSpeed: PlaybackSpeed) {

        val extras = Bundle()
        extras.putParcelable("session.extra.playback.speed", playbackSpeed)
        mediaSession.sendSessionEvent("event.playback.speed", extras)
    }

    override fun onAdItemsChanged(imaAdItems: ImaAdItems?) {

        val extras = Bundle()
        // A null ImaAdItems is put as is, so receivers must handle a missing parcelable under this
        // key.
        extras.putParcelable("session.extra.prejingle.state", imaAdItems)
        mediaSession.sendSessionEvent("event.prejingle.state", extras)
    }

    override fun onSeek(duration: Long) {
        val metadata = mediaSession.controller.metadata

        metadata?.let {
            // Any missing link in the chain falls back to 0, which is treated as non-radio.
            val mediaType =
                it.bundle?.getLong("extra.media.type")?.toInt() ?: 0

            // Radio streams keep their metadata duration
            if (mediaType != 3) {
                // Copies the current metadata and replaces only the duration and the update
                // reason. For example, a track whose seek reports 215000 is republished with
                // duration 215000 and reason 3.
                val newMetaData = MediaMetadataCompat.Builder(metadata)
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
                    .putLong(
                        "extra.media.update.reason",
                        3L
                    )
                    .build()
                mediaSession.setMetadata(newMetaData)
            }
        }
    }

    override fun onFlagChanged(isActive: Boolean) {

        // Only stored in the extras; no session event is sent for this change.
        putSessionBoolean("session.extra.radio.isActive", isActive)
    }

    override fun onQueueUpdated(title: String?, queue: List<MediaSessionCompat.QueueItem>?, @QueueManager.QueueUpdateReason updateReason: Int) {
        // The queue and title are set before the event, so clients reacting to event.queue.changed
        // already find the new queue and the stored reason.
        mediaSession.setQueue(queue)
        mediaSession.setQueueTitle(title)
        putSessionInt("session.extra.queue.updated.reason", updateReason)
        // The event carries no payload; clients read the reason from the session extras.
        mediaSession.sendSessionEvent("event.queue.changed", null)
        notifyQueueUpdated(queue, updateReason)

    }

    override fun onItemChanged(itemTitle: String?, radioSongId: String?, isExplicit: Boolean) {
        val metadata = mediaSession.controller.metadata
        metadata?.let {
            // Only radio items take a new title here, and the call does nothing for other media.
            // Reason 6, the song id and the explicit flag (stored as a long) go into the copied
            // metadata.
            if (it.bundle.getLong("extra.media.type") == 3L) {
                val newMetaData = MediaMetadataCompat.Builder(metadata)
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, itemTitle)
                    .putLong(
                        "extra.media.update.reason",
                        6L
                    )
                    .putString("session.extra.radio.radioSongId", radioSongId)
                    .putLong("session.extra.radio.isExplicit", BooleanUtils.booleanToLong(isExplicit))
                    .build()
                mediaSession.setMetadata(newMetaData)
            }
        }
    }

    override fun onPlaybackUnavailable() {
        playbackManager!!.showErrorMessage(context.getString(R.string.error_no_metadata))
    }

    override fun onBitmapsUpdated(bigBitmap: Bitmap?, smallBitmap: Bitmap?) {
        val metadata = mediaSession.controller.metadata
        if (metadata != null) {
            // Both bitmaps are replaced even when null, which drops existing art.
            val newMetaData = MediaMetadataCompat.Builder(metadata)
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ART, bigBitmap)
                .putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, smallBitmap)
                .putLong(
                    "extra.media.update.reason",
                    2L
                )
            // Any exception from publishing is caught and logged under the "art update" message
            // instead of propagating to the caller.
            try {
                mediaSession.setMetadata(newMetaData.build())
            } catch (e: Exception) {
                TLoggerManager.log(FileLogger.Level.ERROR, "MetaDataUpdateListener", "art update", e, 0)
            }
        }
    }

    override fun onError(@PlaybackManager.ErrorType errorType: Int, extra: Bundle?) {
        // The error type is kept in the session extras as well as sent with the event.
        putSessionInt("session.extra.error.for.popup", errorType)
        val extras = Bundle()
        if (extra != null) {
            // Caller extras are copied first, so the error type written next overrides any value
            // already stored under the same key.
            extras.putAll(extra)
        }
        extras.putInt("session.extra.error.for.popup", errorType)
        mediaSession.sendSessionEvent("event.show.dialog.for.error", extras)
    }

    /**
     * Persists QueueManager's playing queue, not the list passed in; the passed list only has to
     * be non-empty. The shuffled or the original list is chosen by the session queue-mode extra or
     * the stored shuffle flag. Reason 11 resets stored playback whether or not a list was saved.
     */
    private fun notifyQueueUpdated(queue: List<MediaSessionCompat.QueueItem>?, updateReason: Int) {
        TLoggerManager.log(FileLogger.Level.INFO, "MetaDataUpdateListener", "Queue list updated", null, 0)
        val playingQueue = QueueManager.getPlayingQueueOrEmpty()
        if (playingQueue != null && queue != null && queue.size > 0) {
            // Either source being true is enough to save the queue as the shuffled list.
            if (mediaSession.controller.extras.getBoolean(
                    "session.extra.queue.mode",
                    false
                ) || PreferenceStorage.getInstance().isShuffleEnabled
            ) {
                PreferenceStorage.getInstance().setLastShuffledList(
                    QueueItemMapper.toBaseMediaList(playingQueue)
                )
            } else {
                PreferenceStorage.getInstance().setLastOriginList(
                    QueueItemMapper.toBaseMediaList(playingQueue)
                )
            }
        }
        if (updateReason == 11) {
            PreferenceStorage.getInstance().resetPlayback()
        }
    }

    fun setPlaybackManager(playbackManager: PlaybackManager?) {
        this.playbackManager = playbackManager
    }

    /**
     * Both helpers mutate the shared bundle, so every key written earlier is republished together
     * with the new one.
     */
    private fun putSessionInt(key: String, value: Int) {

        sessionExtras.putInt(key, value)
        mediaSession.setExtras(sessionExtras)
    }

    private fun putSessionBoolean(key: String, value: Boolean) {

        sessionExtras.putBoolean(key, value)
        mediaSession.setExtras(sessionExtras)
    }

    companion object {}
}
