/*
 * Shows playback details and controls in a home-screen widget and redraws every placed instance
 * from one process-wide `mediaData`. A create broadcast stores title, artist, cover path, album id
 * and playback state from its extras, and a clear broadcast drops them. Both, like the system's
 * update, go through `updateAllWidgets`, which rebuilds each widget's `RemoteViews` from that
 * shared state. The transport buttons fire media-button intents, while a tap on the body sends an
 * open-app broadcast back to this provider. That broadcast starts either the main or the splash
 * screen.
 */
package com.sysabex.gncplay.view.homeWidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.RemoteViews
import androidx.media.session.MediaButtonReceiver
import com.sysabex.gncplay.manager.IOManager
import app.extensions.withImmutableFlag
import com.bumptech.glide.request.target.AppWidgetTarget
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.sysabex.api.ApiService
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.activity.MainActivity
import com.sysabex.gncplay.view.activity.SplashActivity

class PlayerHomeWidget : AppWidgetProvider() {

    /**
     * Custom actions are handled before `super.onReceive`, which still dispatches the standard
     * widget broadcasts such as update to `onUpdate`. With a null context the create and clear
     * actions change nothing.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            ACTION_CREATE_MEDIA_WIDGET -> {
                context?.let {
                    // Without extras the previous media data is kept
                    intent?.extras?.let { extras -> mediaData = MediaWidgetData(extras) }
                    updateAllWidgets(it)
                }
            }

            ACTION_CLEAR_MEDIA_WIDGET -> {
                context?.let {
                    mediaData = null
                    updateAllWidgets(it)
                }
            }

            ACTION_OPEN_APP -> {
                // With tokens the user goes straight to `MainActivity`, otherwise to
                // `SplashActivity`. `FLAG_ACTIVITY_NEW_TASK` is needed because a receiver's
                // context is not an activity.
                if (ApiService.getInstance().hasTokens()) {
                    val openIntent = Intent(context, MainActivity::class.java)
                    openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context?.startActivity(openIntent)
                } else {
                    val splashIntent = Intent(context, SplashActivity::class.java)
                    splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context?.startActivity(splashIntent)
                }
            }
        }
        super.onReceive(context, intent)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        updateAllWidgets(context)
    }

    private fun updateAllWidgets(context: Context) {
        // Ids are read from the manager rather than the broadcast, so custom actions, which carry
        // no widget ids, still redraw every placed instance.
        val componentName = ComponentName(context.packageName, PlayerHomeWidget::class.java.name)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetManager.getAppWidgetIds(componentName).forEach {
            updateWidget(context, appWidgetManager, it)
        }
    }

    private fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        val rv = RemoteViews(context.packageName, R.layout.widget_player)

        // Metadata
        val playbackState = mediaData?.playbackState ?: -1
        val imagePath = mediaData?.imagePath
        val albumId = mediaData?.albumId
        // With no data both texts are set to null, but the info layout is hidden and the empty
        // view shown instead.
        rv.setTextViewText(R.id.mediaTitle, mediaData?.title)
        rv.setTextViewText(R.id.mediaSubtitle, mediaData?.artist)
        rv.setViewVisibility(
            R.id.emptyMediaInfo,
            if (mediaData == null) View.VISIBLE else View.GONE
        )
        rv.setViewVisibility(
            R.id.mediaInfoLayout,
            if (mediaData != null) View.VISIBLE else View.GONE
        )

        // Only `STATE_PLAYING` counts as playing. Buffering, paused, or the -1 used when there is
        // no data all show the play icon and bind `ACTION_PLAY`.
        val isPlaying = playbackState == PlaybackStateCompat.STATE_PLAYING
        rv.setImageViewResource(
            R.id.playPauseBtn,
            if (isPlaying) R.drawable.icon_player_pause else R.drawable.icon_player_play
        )
        rv.setContentDescription(
            R.id.playPauseBtn,
            context.getString(if (isPlaying) R.string.content_desc_pause else R.string.content_desc_play)
        )

        // `loadCoverImage` sets the cover visibilities on `rv` now. Glide later pushes the bitmap
        // into the widget through the `AppWidgetTarget`, possibly after `updateAppWidget` below
        // has sent `rv`.
        loadCoverImage(context, rv, imagePath, albumId, appWidgetId)

        val openAppIntent = createActionIntent(context, ACTION_OPEN_APP)

        // Play or pause is chosen when the widget is drawn, so the button only toggles when a new
        // create broadcast redraws it with the new state.
        rv.setOnClickPendingIntent(
            R.id.playPauseBtn,
            // No receiver in the app handles ".pause"/".play"/".prev"/".next": the buttons send the media-button
            // intents the player notification uses (MediaButtonIntentReceiver -> MusicService).
            MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                if (isPlaying) PlaybackStateCompat.ACTION_PAUSE else PlaybackStateCompat.ACTION_PLAY)
        )
        rv.setOnClickPendingIntent(
            R.id.prevBtn,
            MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
        )
        rv.setOnClickPendingIntent(
            R.id.nextBtn,
            MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_SKIP_TO_NEXT)
        )
        rv.setOnClickPendingIntent(R.id.parentLayout, openAppIntent)

        // Sends the whole `RemoteViews`, replacing everything previously shown for this id.
        appWidgetManager.updateAppWidget(appWidgetId, rv)
    }

    /**
     * Request code 0 with `FLAG_UPDATE_CURRENT` makes repeated calls for the same action reuse one
     * `PendingIntent`. Intents with different actions do not match, so each action gets its own.
     */
    private fun createActionIntent(
        context:Context,
        action: String
    ): PendingIntent =
         PendingIntent.getBroadcast(
            context, 0,
            Intent(
                context,
                PlayerHomeWidget::class.java
            ).setAction(action),
            withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)
        )

    /**
     * A null path and an empty path both show `emptyImg`. Since `MediaWidgetData` defaults a
     * missing path to "", a broadcast without a cover path ends up here too.
     */
    private fun loadCoverImage(context: Context, rv: RemoteViews, imagePath: String?, albumId: String?, appWidgetId: Int) {
        rv.setViewVisibility(
            R.id.mediaCover,
            if (imagePath.isNullOrEmpty()) View.GONE else View.VISIBLE
        )
        rv.setViewVisibility(
            R.id.emptyImg,
            if (imagePath.isNullOrEmpty()) View.VISIBLE else View.GONE
        )

        if (!imagePath.isNullOrEmpty()) {
            // The target is a square the size of the widget height. `sizeMultiplier(0.5f)` halves
            // the requested size, e.g. 200 px gives about a 100×100 bitmap.
            val size = context.resources.getDimensionPixelSize(R.dimen.homeWidgetHeight)
            val awt = AppWidgetTarget(context, size, size,
                R.id.mediaCover, rv, appWidgetId)

            // `RGB_565` stores 2 bytes per pixel instead of 4, keeping the bitmap that is sent to
            // the widget host small.
            val options = RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565)
                .centerCrop()
                .placeholder(R.drawable.placeholder_push)
                .error(R.drawable.ic_logo_fizy)
                .sizeMultiplier(0.5f)
                .priority(Priority.HIGH)

            // The stored path and the album id (or "" when null) go through
            // `IOManager.resolveLocalPath` before loading.
            Glide.with(context).asBitmap().apply(options)
                .load(IOManager.getInstance().resolveLocalPath(imagePath, albumId.orEmpty()))
                .sizeMultiplier(0.5f)
                .into(awt)
        }
    }

    /**
     * Extras are read once, at construction. Missing strings become "", and a missing playback
     * state reads as 0 (`STATE_NONE`), which shows as not playing.
     */
    private data class MediaWidgetData(private val bundle: Bundle) {
        val title: String = bundle.getString(MediaMetadataCompat.METADATA_KEY_TITLE, "")
        val artist: String = bundle.getString(MediaMetadataCompat.METADATA_KEY_ARTIST, "")
        val imagePath: String = bundle.getString("extra.media.image.path", "")
        val albumId: String = bundle.getString("extra.media.album.id", "")
        val playbackState: Int = bundle.getInt("homeWidget.fields.PLAYBACK_STATE")
    }

    companion object {
        /**
         * Kept for the process, not on the receiver object (a new one for each broadcast), and replaced on every
         * create broadcast: the system's update (a widget added or resized) redraws what plays.
         */
        private var mediaData: MediaWidgetData? = null

        /**
         * `onReceive` matches these strings exactly. `ACTION_OPEN_APP` is also what
         * `createActionIntent` puts on the root click.
         */
        const val ACTION_CREATE_MEDIA_WIDGET = "homeWidget.action.CREATE_MEDIA_WIDGET"
        const val ACTION_CLEAR_MEDIA_WIDGET = "homeWidget.action.CLEAR_MEDIA_WIDGET"
        const val ACTION_OPEN_APP = "homeWidget.action.OPEN_APP"
    }
}
