/*
 * Drives PlayerHomeWidget under Robolectric's widget and package manager shadows. Each test
 * creates a widget on the widget_player layout, sends the provider a media widget broadcast with
 * title, artist and playback state extras, and reads the rendered views back through the shadow.
 * The first test follows the play/pause button from its click, through the media button broadcast
 * and MediaButtonIntentReceiver, to the service start that carries the command. The second checks
 * that a later system update, handled by a new provider object, still renders the song sent
 * earlier.
 */
package com.sysabex.gncplay.view.homeWidget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.playback.PlaybackAction
import com.sysabex.gncplay.player.MusicService
import com.sysabex.gncplay.player.util.MediaButtonIntentReceiver
import com.sysabex.gncplay.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The widget job: the home screen widget shows what plays and its buttons control playback
 * (a button is the media button intent that MediaButtonIntentReceiver hands to MusicService as its command).
 */
@RunWith(RobolectricTestRunner::class)
class PlayerHomeWidgetTest {

    @Test
    fun theWidgetShowsThePlayingSongAndItsButtonPausesIt() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Robolectric does not resolve the manifest's MEDIA_BUTTON receiver in queries: give it that one receiver.
        val receiver = ComponentName(context, MediaButtonIntentReceiver::class.java)
        shadowOf(context.packageManager).apply {
            addReceiverIfNotPresent(receiver)
            addIntentFilterForReceiver(receiver, IntentFilter(Intent.ACTION_MEDIA_BUTTON))
        }
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        // createWidget binds a new widget id to the layout; getAppWidgetProviderFor returns the
        // provider bound to that id, so onReceive is called on the same object the shadow renders
        // for.
        val id = widgets.createWidget(PlayerHomeWidget::class.java, R.layout.widget_player)
        val widget = widgets.getAppWidgetProviderFor(id) as PlayerHomeWidget

        widget.onReceive(context, Intent(PlayerHomeWidget.ACTION_CREATE_MEDIA_WIDGET)
            .putExtra(MediaMetadataCompat.METADATA_KEY_TITLE, "Song One")
            .putExtra(MediaMetadataCompat.METADATA_KEY_ARTIST, "Artist One")
            .putExtra("homeWidget.fields.PLAYBACK_STATE", PlaybackStateCompat.STATE_PLAYING))

        val view = widgets.getViewFor(id)
        assertEquals("Song One", view.findViewById<TextView>(R.id.mediaTitle).text.toString())
        assertEquals("Artist One", view.findViewById<TextView>(R.id.mediaSubtitle).text.toString())
        val playPause = view.findViewById<android.view.View>(R.id.playPauseBtn)
        // With STATE_PLAYING the button must offer pause, so its content description is the pause
        // string.
        assertEquals(context.getString(R.string.content_desc_pause), playPause.contentDescription)

        playPause.performClick()
        // The click is the media button intent; the app's media button receiver turns it into MusicService's pause.
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        // last picks the newest media button broadcast and skips any other broadcasts the app
        // sent; it must name the receiver explicitly.
        val button = app.broadcastIntents.last { it.action == Intent.ACTION_MEDIA_BUTTON }
        assertEquals(MediaButtonIntentReceiver::class.java.name, button.component?.className)
        // The receiver is called directly with the recorded intent, and the command it produces is
        // read as the next service start.
        MediaButtonIntentReceiver().onReceive(context, button)
        val command = app.nextStartedService
        assertEquals(MusicService::class.java.name, command.component?.className)
        // The command goes to MusicService as a serializable extra under the service's action key,
        // and a playing state turns the click into PAUSE.
        assertEquals(PlaybackAction.PAUSE, command.getSerializableExtra("com.sysabex.gncplay.musicservice.action.name"))
    }

    @Test
    fun aSystemUpdateWhilePlayingKeepsTheSongOnTheWidget() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        val id = widgets.createWidget(PlayerHomeWidget::class.java, R.layout.widget_player)
        // A separate PlayerHomeWidget object handles each broadcast, so the song must reach the
        // update by some path other than this object's fields.
        PlayerHomeWidget().onReceive(context, Intent(PlayerHomeWidget.ACTION_CREATE_MEDIA_WIDGET)
            .putExtra(MediaMetadataCompat.METADATA_KEY_TITLE, "Song Two")
            .putExtra("homeWidget.fields.PLAYBACK_STATE", PlaybackStateCompat.STATE_PLAYING))

        // Android gives each broadcast a receiver object of its own: the system's update (a widget added or resized)
        PlayerHomeWidget().onReceive(context, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))

        // The update must neither blank the title nor reset the button: the song and the pause
        // description from the earlier broadcast are expected again.
        val view = widgets.getViewFor(id)
        assertEquals("Song Two", view.findViewById<TextView>(R.id.mediaTitle).text.toString())
        assertEquals(context.getString(R.string.content_desc_pause),
            view.findViewById<android.view.View>(R.id.playPauseBtn).contentDescription)
    }
}
