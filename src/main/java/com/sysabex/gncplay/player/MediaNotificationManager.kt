/*
 * Builds the playback notification from a MediaControllerCompat on the service's session token
 * each time it is needed, so it shows the session's current metadata and playback state rather
 * than stored copies. startForegroundAndRegister puts the service in the foreground with it and
 * sets started; stopNotification leaves the foreground only when started is set, then cancels the
 * notification either way. Nothing is shown while the session has no token or no metadata, and the
 * channel is created just before each build.
 */
package com.sysabex.gncplay.player

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import androidx.media.session.MediaButtonReceiver
import app.audiobook2.ServiceUtils
import com.sysabex.gncplay.R

/**
 * The playback notification of MusicService: title, artist and art from the session metadata,
 * previous / play-pause / next buttons that send media button intents to the session, and the
 * foreground state while playing.
 */
class MediaNotificationManager(private val service: MusicService) {

    companion object {
        const val NOTIFICATION_ID = 412
        /** The placeholder shown by a start that had to go foreground before any media was ready. */
        const val HELPER_NOTIFICATION_ID = 413
        const val CHANNEL_ID = "com.sysabex.gncplay.MUSIC_CHANNEL_ID"
    }

    private val notificationManager = NotificationManagerCompat.from(service)
    /**
     * True after a successful startForegroundAndRegister, so stopForeground is called once per
     * foreground start.
     */
    private var started = false

    /**
     * Channels exist only from Android O; the existence check makes the call on every build a
     * no-op after the first, and low importance keeps it silent.
     */
    fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                val channel = NotificationChannel(CHANNEL_ID, "Playback", NotificationManager.IMPORTANCE_LOW)
                channel.setShowBadge(false)
                manager.createNotificationChannel(channel)
            }
        }
    }

    /**
     * Clears only the placeholder; the playback notification stays.
     */
    fun removeNotificationHelper() {
        notificationManager.cancel(HELPER_NOTIFICATION_ID)
    }

    /** Goes foreground with the current notification only while the session is playing or buffering. */
    fun startForegroundIfPlaying() {
        // No token means nothing happens; currentState uses the token with !!, so it is reached
        // only after this check. A missing playback state counts as STATE_NONE and stays out of
        // the foreground.
        val state = service.sessionToken?.let { currentState() } ?: return
        if (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_BUFFERING) {
            startForegroundAndRegister()
        }
    }

    fun startForegroundAndRegister() {
        // Without a token or metadata the service stays out of the foreground and started is
        // unchanged.
        val notification = buildNotification() ?: return
        ServiceUtils.startForeground(service, notification)
        started = true
    }

    fun stopNotification() {
        if (started) {
            started = false
            // STOP_FOREGROUND_REMOVE takes the notification away together with the foreground
            // state.
            ServiceCompat.stopForeground(service, ServiceCompat.STOP_FOREGROUND_REMOVE)
        }
        // Runs whether or not started was set.
        notificationManager.cancel(NOTIFICATION_ID)
    }

    private fun currentState(): Int {
        val controller = MediaControllerCompat(service, service.sessionToken!!)
        return controller.playbackState?.state ?: PlaybackStateCompat.STATE_NONE
    }

    private fun buildNotification(): Notification? {
        val token = service.sessionToken ?: return null
        val controller = MediaControllerCompat(service, token)
        val description = controller.metadata?.description ?: return null
        createNotificationChannel()
        // Only STATE_PLAYING counts: while buffering or paused the middle button is Play and the
        // notification can be swiped away.
        val playing = controller.playbackState?.state == PlaybackStateCompat.STATE_PLAYING

        val builder = NotificationCompat.Builder(service, CHANNEL_ID)
        // The actions' order (previous 0, play/pause 1, next 2) matches
        // setShowActionsInCompactView(0, 1, 2).
        builder.addAction(
            android.R.drawable.ic_media_previous, "Previous",
            MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
        )
        if (playing) {
            builder.addAction(
                R.drawable.ic_mini_player_pause, "Pause",
                MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_PAUSE)
            )
        } else {
            builder.addAction(
                R.drawable.ic_mini_player_play, "Play",
                MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_PLAY)
            )
        }
        builder.addAction(
            android.R.drawable.ic_media_next, "Next",
            MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_SKIP_TO_NEXT)
        )
        // The session token links the notification to the session; dismissing it sends ACTION_STOP
        // through the delete intent, and ongoing follows playing.
        builder.setStyle(
            androidx.media.app.NotificationCompat.MediaStyle()
                .setShowActionsInCompactView(0, 1, 2)
                .setMediaSession(token)
        )
            .setSmallIcon(R.drawable.ic_mini_player_play)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOnlyAlertOnce(true)
            .setContentIntent(controller.sessionActivity)
            .setContentTitle(description.title)
            .setContentText(description.subtitle)
            .setLargeIcon(description.iconBitmap)
            .setDeleteIntent(
                MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_STOP)
            )
            .setOngoing(playing)
        return builder.build()
    }
}
