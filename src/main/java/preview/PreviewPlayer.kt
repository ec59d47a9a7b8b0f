/*
 * Plays short song previews through one ExoPlayer that is built on first use and reports to an
 * optional PlaybackListener. loadPreview resolves the stream URL through SongStreamUrlUseCase on
 * the IO dispatcher, then sets, prepares and plays it on the main thread. Player state callbacks
 * go two ways: the deprecated combined callback goes straight to the listener, while
 * playback-state changes feed a ProgressCounter whose progress callbacks reach the listener as
 * positions. release should be the last call, because the lazy player stays the released instance
 * afterwards.
 */
package preview

import android.content.Context
import android.net.Uri
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.cache3.ProgressCounter
import app.media2.SongStreamUrlUseCase
import app.prefs.PreferenceStorage
import app.repository.SongApi
import com.sysabex.api.getData
import com.sysabex.gncplay.util.FizyUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as both the player's event listener and the ProgressCounter's progress listener, so it
 * relays events in both directions.
 */
class PreviewPlayer(private val context: Context, private val scope: CoroutineScope) : Player.Listener,
    ProgressCounter.ProgressListener {

    interface PlaybackListener {
        fun onPlaybackStateChanged(playWhenReady: Boolean, playbackState: Int)
        fun onPositionChanged(position: Long, duration: Long)
    }

    private val mediaSourceFactory: SongStreamUrlUseCase = SongStreamUrlUseCase(context, SongApi())
    private var listener: PlaybackListener? = null
    private var previewJob: Job? = null

    private val audioAttributes: AudioAttributes = AudioAttributes.Builder()
        .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
        .setUsage(C.USAGE_MEDIA)
        .build()

    /**
     * Built on first access; the true flag lets ExoPlayer manage audio focus, and noisy-audio
     * handling pauses playback when output becomes noisy, such as when headphones are unplugged.
     */
    private val playerLazy = lazy {
        val exoPlayer = ExoPlayer.Builder(context).build()
        exoPlayer.setAudioAttributes(audioAttributes, true)
        exoPlayer.setHandleAudioBecomingNoisy(true)
        exoPlayer.addListener(this)
        exoPlayer
    }

    /**
     * Created only on the first playback-state change, which also forces the player to exist.
     */
    private val controllerLazy = lazy {
        ProgressCounter(getExoPlayer(), this)
    }

    fun setListener(listener: PlaybackListener) {
        this.listener = listener
    }

    fun release() {
        stopPlayback()
        getExoPlayer().removeListener(this)
        getExoPlayer().release()
        listener = null
    }

    fun getCurrentPositionSeconds(): Int {
        // Integer division truncates, so a position of 2999 ms reports 2.
        return (getExoPlayer().currentPosition / 1000).toInt()
    }


    private fun getExoPlayer(): ExoPlayer {
        return playerLazy.value
    }

    private fun buildMediaItem(uri: String): SongStreamUrlUseCase.SongStreamParams {
        val mediaItemUri = Uri.parse(uri)
        // Wi-Fi and data-saver state are read fresh on every load, so each preview reflects the
        // current network and setting.
        val isWifiConnected = FizyUtils.isWifiConnected(context)
        val isDataSaverEnabled = PreferenceStorage.getInstance().isAccountDataSaverEnabled()
        return SongStreamUrlUseCase.SongStreamParams(mediaItemUri, isWifiConnected, false, isDataSaverEnabled, false, true)
    }

    private fun getController(): ProgressCounter = controllerLazy.value

    @Deprecated("Player.Listener's combined state callback")
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Sends the player's current state instead of the callback's own playbackState argument.
        listener?.onPlaybackStateChanged(playWhenReady, getExoPlayer().getPlaybackState())
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        getController().onPlayerStateChanged(getExoPlayer().playWhenReady, playbackState)
    }

    override fun onProgressChanged(position: Long, duration: Long) {
        listener?.onPositionChanged(position, duration)
    }

    fun pausePlayback() {
        getExoPlayer().pause()
    }

    fun resumePlayback() {
        getExoPlayer().play()
    }

    fun loadPreview(previewURL: String) {
        // Only a buffering or ready player is stopped; an idle or ended player is left as it is.
        if (getExoPlayer().getPlaybackState() == Player.STATE_BUFFERING || getExoPlayer().getPlaybackState() == Player.STATE_READY)
            getExoPlayer().stop()
        // Cancelling the earlier request keeps it from replacing this preview if it has not yet
        // reached the main-thread step.
        previewJob?.cancel()
        previewJob = scope.launch(Dispatchers.IO) {
            val result = mediaSourceFactory.execute(buildMediaItem(previewURL))
            val url = result.getData() ?: ""
            // The player is touched only on the main thread, where loadPreview first creates it.
            withContext(Dispatchers.Main) {
                getExoPlayer().setMediaItem(MediaItem.fromUri(url))
                getExoPlayer().prepare()
                getExoPlayer().play()
            }
        }
    }

    fun stopPlayback() {
        // Cancelling first stops a pending URL lookup from starting playback again after the stop.
        previewJob?.cancel()
        getExoPlayer().stop()
    }

}
