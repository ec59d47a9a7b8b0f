/*
 * Turns media-button broadcasts into PlaybackAction commands sent to MusicService. onReceive maps
 * each key code to an action and passes it to sendCommand, which starts the service with an
 * explicit intent carrying the action as an extra. For the headset hook, it keeps lastClickTime
 * and a Handler-delayed toggle between broadcasts to tell a single press from a double press.
 * Ordered broadcasts are always aborted at the end.
 */
package com.sysabex.gncplay.player.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.KeyEvent
import app.audiobook2.ServiceUtils
import app.playback.PlaybackAction
import com.sysabex.gncplay.player.MusicService

class MediaButtonIntentReceiver: BroadcastReceiver() {
    private val handler = Handler()
    /**
     * Time of a first headset-hook press that is still waiting for a possible second press; it is
     * reset to 0 after a double press so a third press starts a new sequence.
     */
    private var lastClickTime: Long = 0
    private fun sendCommand(context: Context, action: PlaybackAction) {
        val intent = Intent(context, MusicService::class.java)
        intent.action = "com.sysabex.gncplay.musicservice.action"
        intent.putExtra("com.sysabex.gncplay.musicservice.action.name", action)
        ServiceUtils.startServiceSafely(context, intent)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Every broadcast except a key-up drops a pending delayed toggle, so a second press
        // cancels the first one's play/pause.
        if (intent?.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)?.action != KeyEvent.ACTION_UP) {
            handler.removeCallbacksAndMessages(null)
        }
        // A broadcast with a null context or intent, or with another action, does nothing beyond
        // the cancel above and the abort below.
        if (intent != null && context != null && intent.action == Intent.ACTION_MEDIA_BUTTON) {
            val keyEvent = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
            if (keyEvent != null) {
                when (keyEvent.keyCode) {
                    KeyEvent.KEYCODE_MEDIA_PLAY -> sendCommand(context, PlaybackAction.PLAY)
                    KeyEvent.KEYCODE_MEDIA_PAUSE -> sendCommand(context, PlaybackAction.PAUSE)
                    KeyEvent.KEYCODE_MEDIA_NEXT -> sendCommand(context, PlaybackAction.NEXT)
                    KeyEvent.KEYCODE_MEDIA_PREVIOUS -> sendCommand(context, PlaybackAction.PREVIOUS)
                    KeyEvent.KEYCODE_MEDIA_STOP -> sendCommand(context, PlaybackAction.STOP)
                    KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> sendCommand(context, PlaybackAction.PLAY_OR_PAUSE)
                    KeyEvent.KEYCODE_HEADSETHOOK -> {
                        // Single press toggles play/pause after a delay, a quick double press skips to next
                        if (keyEvent.repeatCount == 0) {
                            if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                                // Example: presses at 0 ms and 250 ms. The first posts a toggle
                                // for 400 ms; the second clears it at the top of onReceive and
                                // sends NEXT. A second press at 350 ms also clears it but posts a
                                // new toggle, so one toggle still runs.
                                if (System.currentTimeMillis() - lastClickTime < 300) {
                                    lastClickTime = 0
                                    sendCommand(context, PlaybackAction.NEXT)
                                } else {
                                    lastClickTime = System.currentTimeMillis()
                                    handler.postDelayed({
                                        sendCommand(context, PlaybackAction.PLAY_OR_PAUSE)
                                    }, 400)
                                }
                            }
                        } else {
                            // Key events with a non-zero repeat count each send a toggle at once,
                            // with no delay.
                            sendCommand(context, PlaybackAction.PLAY_OR_PAUSE)
                        }
                    }
                }
            }
        }
        // Aborting stops lower-priority receivers of the same ordered broadcast from also handling
        // it; this runs for every broadcast, whether or not it is a media button.
        if (isOrderedBroadcast) {
            abortBroadcast()
        }
    }
}
