/*
 * Callback contract for events from an AudioPlayer: lifecycle changes, errors, readiness, ad
 * items, volume, position and duration, progress, seeks, buffering percentage and metadata. Each
 * callback names the player it concerns, but only the position and completion callbacks take it as
 * non-null, so other implementations must handle a null player.
 */
package ads.playback

import app.audiobook2.AudioPlayer
import com.sysabex.gncplay.ads.media.ImaAdItems

interface MediaPlayerListener {
    fun onPlayerStarted(player: AudioPlayer?)
    fun onPlayerPaused(player: AudioPlayer?)
    fun onPlayerStopped(player: AudioPlayer?)
    fun onPlayerError(player: AudioPlayer?, error: Exception?)
    fun onPlayerReady(player: AudioPlayer?)
    fun onPlayerAdItems(player: AudioPlayer?, adItems: ImaAdItems)
    fun onPlayerVolumeChanged(player: AudioPlayer?, volume: Float)
    fun onPlayerPositionChanged(player: AudioPlayer, position: Long, duration: Long)
    fun onPlayerProgress(player: AudioPlayer?, progress: Int)
    fun onPlayerSeek(player: AudioPlayer?, position: Long)
    fun onPlayerStateChanged(player: AudioPlayer?, playWhenReady: Boolean, playbackState: Int)
    fun onPlayerCompleted(player: AudioPlayer)
    fun onPlayerMetadata(player: AudioPlayer?, title: String?, description: String?, createSkipCountDown: Boolean)
    fun onPlayerBufferingChanged(player: AudioPlayer?, bufferedPercent: Int)
}
