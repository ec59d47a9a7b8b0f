/*
 * Runs a single media preview and exposes its state as flows for a UI to collect. On creation it
 * registers itself as the player's listener, fetches the item's favorite status and starts loading
 * the stream. Player callbacks feed the progress and player-state flows. Favorite changes flip the
 * flag at once, then a coroutine calls the add or remove use case and overwrites the flag with the
 * answer. The player is released when the ViewModel is cleared.
 */
package preview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.Player
import app.media2.FavoriteMediaCheckUseCase
import app.media2.FavoriteMediaCountUseCase
import app.media2.FavoriteMediaParams
import app.media2.FavoriteMediaToggleUseCase
import app.media2.ShuffleUrlUseCase
import app.preview.media.PlayerState
import app.preview.media.PreviewMedia
import com.sysabex.api.getData
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.model.base.BaseMedia
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The count use case answers the status lookup, the check use case performs the add and the toggle
 * use case performs the remove.
 */
class PreviewViewModel(
    private val baseMedia: BaseMedia,
    private val previewPlayer: PreviewPlayer,
    private val shuffleUrlUseCase: ShuffleUrlUseCase,
    private val songFavoriteStatusUseCase: FavoriteMediaCountUseCase,
    private val addSongFavoriteUseCase: FavoriteMediaCheckUseCase,
    private val removeSongFavoriteUseCase: FavoriteMediaToggleUseCase
) : ViewModel(), PreviewPlayer.PlaybackListener {

    /**
     * Playback position as a percentage of duration, 0 to 100 while playing, forced back to 0 on
     * pause.
     */
    private val _progress = MutableStateFlow(0f)
    val progress: StateFlow<Float> = _progress

    /**
     * Stays NONE until the player reports its first playback state.
     */
    private val _playerState = MutableStateFlow(PlayerState.NONE)
    val playerState: StateFlow<PlayerState> = _playerState

    private val _isFavorite = MutableStateFlow(false)
    val isFavorite: StateFlow<Boolean> = _isFavorite
    /**
     * Kept so a new shuffle request cancels the one still running, and only the latest request can
     * reach its callback.
     */
    private var shuffleJob: Job? = null

    /**
     * The listener is set before playMedia so state changes caused by loading reach this
     * ViewModel.
     */
    init {
        previewPlayer.setListener(this)
        loadFavoriteStatus()
        playMedia()
    }

    private fun removeFromFavorites() {
        viewModelScope.launch {
            // media type 1 is a video, 2 and 3 are songs
            val mediaType = when (baseMedia.mediaType.toInt()) {
                2, 3 -> "song"
                1 -> "video"
                else -> ""
            }
            val params = FavoriteMediaParams(mediaType, baseMedia.id)
            val result = removeSongFavoriteUseCase.invoke(params)
            // A failed or empty result counts as false, so the flag returns to true and undoes the
            // early flip made in toggleFavorite.
            val data = result.getData() ?: false
            if (data) {
                _isFavorite.tryEmit(false)
            } else {
                _isFavorite.tryEmit(true)
            }
        }
    }

    private fun addToFavorites() {
        viewModelScope.launch {
            // media type 1 is a video, 2 and 3 are songs
            val mediaType = when (baseMedia.mediaType.toInt()) {
                2, 3 -> "song"
                1 -> "video"
                else -> ""
            }
            val params = FavoriteMediaParams(mediaType, baseMedia.id)
            val result = addSongFavoriteUseCase.invoke(params)
            // A failed or empty add result resets the flag to false.
            val data = result.getData() ?: false
            if (data) {
                _isFavorite.tryEmit(true)
            } else {
                _isFavorite.tryEmit(false)
            }
        }
    }

    fun loadFavoriteStatus() {
        viewModelScope.launch {
            // media type 1 is a video, 2 and 3 are songs
            val mediaType = when (baseMedia.mediaType.toInt()) {
                2, 3 -> "song"
                1 -> "video"
                else -> ""
            }
            val params = FavoriteMediaParams(mediaType, baseMedia.id)
            val result = songFavoriteStatusUseCase.invoke(params)
            // The status is a number, and only exactly 1 means favorite; a missing result becomes
            // 0 and so false.
            val data = result.getData() ?: 0
            if (data == 1) {
                _isFavorite.tryEmit(true)
            } else {
                _isFavorite.tryEmit(false)
            }
        }
    }

    fun playMedia() {
        // A null streaming URL is passed as an empty string.
        previewPlayer.loadPreview(baseMedia.streamingUrl.orEmpty())
    }

    fun togglePlayPause() {
        when (_playerState.value) {
            // BUFFERING counts as playing, so a tap while loading stops it; PAUSED, ENDED, STOPPED
            // and NONE all reload the preview through playMedia.
            PlayerState.PLAYING, PlayerState.BUFFERING -> pausePlayback()
            else -> playMedia()
        }
    }

    fun pausePlayback() {
        // Progress is zeroed at once rather than waiting for a player callback.
        previewPlayer.stopPlayback()
        _progress.tryEmit(0f)
    }

    override fun onPlaybackStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_BUFFERING -> _playerState.tryEmit(PlayerState.BUFFERING)
            Player.STATE_READY -> {
                // Ready with playWhenReady false is the only path to PAUSED; any state other than
                // buffering, ready or ended maps to STOPPED.
                if (playWhenReady)
                    _playerState.tryEmit(PlayerState.PLAYING)
                else
                    _playerState.tryEmit(PlayerState.PAUSED)
            }
            Player.STATE_ENDED -> _playerState.tryEmit(PlayerState.ENDED)
            else -> _playerState.tryEmit(PlayerState.STOPPED)
        }
    }

    override fun onCleared() {
        previewPlayer.release()
        super.onCleared()
    }

    override fun onPositionChanged(position: Long, duration: Long) {
        // Example: position 15000 and duration 30000 give 15000 * 100 / 30000 = 50f.
        _progress.tryEmit(position * 100f / duration)
    }

    fun toggleFavorite() {
        // The flag flips before the request so the UI responds immediately; the launched call
        // later confirms or reverts it.
        if (_isFavorite.value) {
            _isFavorite.tryEmit(false)
            removeFromFavorites()
        } else {
            _isFavorite.tryEmit(true)
            addToFavorites()
        }
    }

    /**
     * Wraps the item with its name, artist and an image path converted with the value 320.
     */
    fun getMediaItem(): PreviewMedia<BaseMedia> {
        return PreviewMedia<BaseMedia>(
            baseMedia.name,
            baseMedia.artistName,
            FizyUtils.getCodedValue(baseMedia.imagePath, 320),
            baseMedia
        )
    }

    fun requestShuffleUrl(shuffleUrl: (String) -> Unit) {
        shuffleJob?.cancel()
        shuffleJob = viewModelScope.launch {
            val result = shuffleUrlUseCase.invoke(baseMedia.id)
            // The callback fires only for a present and valid response; on failure nothing is
            // called, so the caller gets no signal.
            result.getData()?.let { response ->
                if (response.isValid()) {
                    shuffleUrl(response.deeplink!!)
                }
            }
        }
    }
}
