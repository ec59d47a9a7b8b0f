/*
 * Launches the system audio effect control panel for this app and tells effect apps which audio
 * session to attach to. Two intents are built once, and both carry the package name and the music
 * content type. updateAudioSession writes the current session into both intents and broadcasts the
 * session-open one, so a later openControlPanel launch carries that session. A single shared
 * instance is created by initialize and read by getInstance, so initialize must run first.
 */
package app.audiobook2

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.audiofx.AudioEffect
import androidx.fragment.app.FragmentActivity

class AudioEffectController(private val context: Context) {
    private val openControlPanelIntent = Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL).apply {
        putExtra(AudioEffect.EXTRA_PACKAGE_NAME, context.packageName)
        putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MUSIC)
    }
    private val openSessionIntent = Intent(AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION).apply {
        putExtra(AudioEffect.EXTRA_PACKAGE_NAME, context.packageName)
        putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MUSIC)
    }

    /**
     * Resolved once at construction; after that only openControlPanel changes it, setting it from
     * whether the launch succeeded.
     */
    private var panelAvailable = context.packageManager.resolveActivity(openControlPanelIntent, 0) != null
    val isPanelAvailable: Boolean get() = panelAvailable

    fun openControlPanel(activity: FragmentActivity) {
        if (!activity.isFinishing && !activity.isDestroyed) {
            try {
                activity.startActivityForResult(openControlPanelIntent, 12)
                panelAvailable = true
            } catch (e : Exception) {
                panelAvailable = false
                throw e
            }
        }
    }

    fun updateAudioSession(audioSession: Int) {
        // A value of -1 is treated as no session, so both intents stay unchanged and nothing is
        // broadcast.
        if (audioSession == -1) return

        openSessionIntent.putAudioSession(audioSession)
        openControlPanelIntent.putAudioSession(audioSession)
        context.sendBroadcast(openSessionIntent)
    }

    private fun Intent.putAudioSession(audioSession: Int) {
        putExtra(AudioEffect.EXTRA_AUDIO_SESSION, audioSession)
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: AudioEffectController? = null

        @JvmStatic
        fun getInstance(): AudioEffectController = instance!!

        @JvmStatic
        fun initialize(context: Context) {
            synchronized(this) {
                if (instance == null) {
                    instance = AudioEffectController(context)
                }
            }
        }
    }
}
