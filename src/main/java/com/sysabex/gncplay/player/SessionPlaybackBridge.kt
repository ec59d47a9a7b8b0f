/*
 * Implements PlaybackManager's service callbacks by forwarding playback changes to the media
 * session, the foreground notification, the home-screen widget and a web socket. Playback state
 * goes straight into mediaSession. Notification and widget updates depend on playerController's
 * state: playing or buffering keeps the notification in the foreground, and any other state stops
 * it. Cross-device actions use the socket passed to setWebSocket and are skipped while that socket
 * is null.
 */
package com.sysabex.gncplay.player

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import app.audiobook2.ServiceUtils
import com.sysabex.gncplay.socket.FizyWebSocket
import com.sysabex.gncplay.socket.model.ws.incoming.ActiveSession
import com.sysabex.gncplay.socket.model.ws.incoming.SkipStatus
import com.sysabex.gncplay.socket.model.ws.outgoing.PlayerNextAction
import com.sysabex.gncplay.view.homeWidget.PlayerHomeWidget

/**
 * Manages playback callbacks and interactions between MusicService and various managers.
 * Handles playback state changes, notifications, and WebSocket communication.
 */
class SessionPlaybackBridge(
    private val mediaSession: MediaSessionCompat,
    private val playerController: PlayerController?,
    private val mediaNotificationManager: MediaNotificationManager?,
    private val musicService: MusicService,
    private val sessionExtras: Bundle,
    private val mediaController: MediaControllerCompat.TransportControls
) : PlaybackManager.ServiceCallback {

    /**
     * Stays null until setWebSocket is called; playFromDevice and sendNextAction do nothing while
     * it is null.
     */
    private var webSocket: FizyWebSocket? = null

    private val context: Context = musicService.applicationContext

    override fun onPlayStarted() {
        // The session is activated on the first play and left untouched afterwards.
        if (!mediaSession.isActive) {
            mediaSession.isActive = true
        }
        mediaNotificationManager?.let { manager ->
            playerController?.let { controller ->
                when (controller.state) {
                    // While playing or buffering, the service is started explicitly before the
                    // notification manager moves it to the foreground. Any other state leaves the
                    // notification unchanged.
                    PlaybackStateCompat.STATE_PLAYING, PlaybackStateCompat.STATE_BUFFERING -> {
                        val intent = Intent(context, MusicService::class.java)
                        ServiceUtils.startServiceSafely(context, intent)
                        manager.startForegroundIfPlaying()
                    }
                }
            }
        }
    }

    override fun onPlaybackStateCompat(newState: PlaybackStateCompat?) {
        mediaSession.setPlaybackState(newState)
    }

    override fun onStop() {
        // Republishes the session's own current playback state unchanged.
        mediaSession.setPlaybackState(mediaSession.controller.playbackState)
    }

    override fun playFromDevice(activeSession: ActiveSession?) {
        val deviceId = activeSession?.deviceId
        // Both a socket and a device id are required; without them no stop message is sent and no
        // local resume is scheduled.
        if (webSocket != null && deviceId != null) {
            webSocket!!.sendForceStopMessage(deviceId)
            // A Handler with no arguments binds to the calling thread's looper, so this callback
            // must run on a thread that has one.
            val handler = Handler()
            // Resume local playback if the player is not prepared shortly after stopping the other device
            handler.postDelayed({
                // A prepared player is left alone; an unprepared one is started through the
                // transport controls.
                val player = playerController!!
                if (!player.isPrepared) {
                    mediaController.play()
                }
            }, 500L)
        }
    }

    override fun updateNotification() {
        mediaNotificationManager?.let { manager ->
            playerController?.let { controller ->
                when (controller.state) {
                    PlaybackStateCompat.STATE_PLAYING, PlaybackStateCompat.STATE_BUFFERING -> {
                        manager.startForegroundAndRegister()
                    }
                    else -> manager.stopNotification()
                }
                // The widget is refreshed for every state, after the notification has been
                // handled.
                updateHomeWidget(controller.state)
            }
        }
    }

    /** The home-screen widget shows what the notification shows: title, artist, image and the player's state. */
    private fun updateHomeWidget(state: Int) {
        // Without session metadata the widget is not updated at all.
        val metadata = mediaSession.controller.metadata ?: return
        context.sendBroadcast(
            Intent(context, PlayerHomeWidget::class.java).setAction(PlayerHomeWidget.ACTION_CREATE_MEDIA_WIDGET)
                .putExtra(MediaMetadataCompat.METADATA_KEY_TITLE, metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
                .putExtra(MediaMetadataCompat.METADATA_KEY_ARTIST, metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST))
                .putExtra("extra.media.image.path", metadata.getString("extra.media.image.path"))
                .putExtra("extra.media.album.id", metadata.getString("extra.media.album.id"))
                .putExtra("homeWidget.fields.PLAYBACK_STATE", state)
        )
    }

    override fun closeNotification() {
        mediaNotificationManager!!.stopNotification()
    }

    override fun setBackgrounded(started: Boolean) {
    }

    /**
     * Returns the session's current metadata, which may be null.
     */
    override fun getMetadata(): MediaMetadataCompat? {
        return mediaSession.controller.metadata
    }

    override fun setVolume(volumeLevel: Float) {
        sessionExtras.putFloat("session.extra.video.aspect.ratio", volumeLevel)
        mediaSession.setExtras(sessionExtras)
        mediaSession.sendSessionEvent("event.aspect.ratio.changed", null)
    }

    fun setWebSocket(webSocket: FizyWebSocket?) {
        this.webSocket = webSocket
    }

    /**
     * With no player controller, the server's skip status is dropped.
     */
    fun applySkipStatus(skipStatus: SkipStatus) {
        playerController?.handleSkipStatus(skipStatus)
    }

    override fun sendNextAction(action: PlayerNextAction) {
        webSocket?.sendPlayerNextMessage(action)
    }

    override fun onSessionConnected() {
        // Each session connection triggers a restore of the last playing media on the service.
        musicService.restoreLastPlayingMedia()
    }

    override fun stopService() {
        mediaNotificationManager?.stopNotification()
        // Nothing plays any more: the home-screen widget shows its empty state.
        context.sendBroadcast(Intent(context, PlayerHomeWidget::class.java).setAction(PlayerHomeWidget.ACTION_CLEAR_MEDIA_WIDGET))
    }
}
