package com.sysabex.gncplay.view.homeWidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.sysabex.gncplay.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Issue 11's widget job: the home screen widget shows what plays and its buttons control playback
 * (they broadcast the player's commands inside the app).
 * (Pending: moved into src/test/java when PlayerHomeWidget lands.)
 */
@RunWith(RobolectricTestRunner::class)
class PlayerHomeWidgetTest {

    @Test
    fun theWidgetShowsThePlayingSongAndItsButtonPausesIt() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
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
        assertEquals(context.getString(R.string.content_desc_pause), playPause.contentDescription)

        playPause.performClick()
        val sent = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).broadcastIntents
        assertTrue(sent.any { it.action == ".pause" && it.`package` == context.packageName })
    }
}
