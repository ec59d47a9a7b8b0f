/*
 * Requests and abandons media audio focus for the crossfade player and reacts to focus changes.
 * The focus request is built once in init with this object as its listener, so the same request is
 * used both to request and to abandon focus. Focus callbacks change the player's volume or
 * playback, and wasPlayingBeforeLoss links a transient loss to the later regain.
 */
package app.audiobook2

import android.content.Context
import android.media.AudioManager
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import app.logging.Logger
import com.sysabex.gncplay.player.CrossFadePlayer

class AudioFocusHelper(
    private var context: Context,
    private var player: CrossFadePlayer,
    private var logger: Logger
) : AudioManager.OnAudioFocusChangeListener {

    private val tag = "AudioFocusHelper"
    private var audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var focusRequest: AudioFocusRequestCompat
    /**
     * Set only by a transient loss. A permanent loss clears it, so regaining focus does not
     * restart playback.
     */
    private var wasPlayingBeforeLoss = false
    private val normalVolume = 1.0f
    private val duckVolume = 0.2f

    init {
        val audioAttributes = AudioAttributesCompat.Builder()
            .setUsage(AudioAttributesCompat.USAGE_MEDIA)
            .setContentType(AudioAttributesCompat.CONTENT_TYPE_MUSIC)
            .build()

        focusRequest = AudioFocusRequestCompat.Builder(AudioManager.AUDIOFOCUS_GAIN)
            .setAudioAttributes(audioAttributes)
            .setOnAudioFocusChangeListener(this)
            .build()
    }

    fun requestFocus(): Boolean {
        val result = AudioManagerCompat.requestAudioFocus(audioManager, focusRequest)
        val granted = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        logger.info(tag, "audioFocusGranted : $result")
        return granted
    }

    fun abandonFocus() {
        AudioManagerCompat.abandonAudioFocusRequest(audioManager, focusRequest)
    }

    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            // Restarts playback only if it was playing at a transient loss; otherwise it restores
            // full volume after a duck.
            AudioManager.AUDIOFOCUS_GAIN -> {
                if (wasPlayingBeforeLoss) {
                    wasPlayingBeforeLoss = false
                    player.play()
                } else if (player.isPlaying) {
                    player.setVolume(normalVolume)
                }
                logger.info(tag, "audioFocus gain")
            }

            AudioManager.AUDIOFOCUS_LOSS -> {
                wasPlayingBeforeLoss = false
                player.resume()
                // Abandoning the request after a permanent loss stops further focus callbacks
                // until requestFocus is called again.
                abandonFocus()
                logger.info(tag, "audioFocus loss")
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                wasPlayingBeforeLoss = player.isPlaying
                player.resume()
                logger.info(tag, "audioFocus loss transient")
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                // Volume drops to 0.2 and stays there until a gain callback arrives while the
                // player is playing, which restores 1.0.
                player.setVolume(duckVolume)
            }
        }
    }
}
