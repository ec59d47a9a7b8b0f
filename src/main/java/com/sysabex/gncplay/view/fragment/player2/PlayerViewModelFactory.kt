/*
 * Builds a PlayerViewModel by creating its repositories, wrapping them in use cases and passing
 * everything to the constructor in one order. Preferences, the sleep timer and car mode come from
 * shared instances. Each create call makes new repositories, use cases, search controller and
 * colour extractor. The stored context is used only by the image colour extractor.
 */
package com.sysabex.gncplay.view.fragment.player2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sysabex.gncplay.player.SleepTimerManager
import com.sysabex.gncplay.util.CarModeManager
import com.sysabex.gncplay.util.ImageColorExtractor
import app.media2.EpisodeCheckUseCase2
import app.media2.LyricsUseCase
import app.media2.SongDetailUseCase
import app.media2.SongExistsUseCase
import app.media2.VideoByIdUseCase
import app.media2.VideoCheckUseCase
import app.playlist.EpisodesRepositoryImpl as SybeTraRepositoryImpl
import app.player.MetadataSearchController
import app.prefs.PreferenceStorage
import app.repository.PlaylistRemoteService
import app.repository.SongApi
import app.repository.VideoRepositoryImpl
import app.playlist6.RemoveMediaFromPlaylistUseCase

/**
 * ViewModel Factory
 *
 * PlayerViewModel için dependency injection sağlar.
 */
class PlayerViewModelFactory(
    private val context: Context
) : ViewModelProvider.Factory {

    /**
     * A PlayerViewModel is returned whatever modelClass asks for, which is why the cast warning is
     * suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val prefsRepo = PreferenceStorage.getInstance()
        // This one song repository backs the detail, lyrics and song-exists use cases.
        val songRepo = SongApi()
        // The same video repository serves both lookup by id and the availability check.
        val videoRepo = VideoRepositoryImpl()
        val episodeRepo = SybeTraRepositoryImpl()
        val atmRepo = PlaylistRemoteService()

        val getSongDetailUseCase = SongDetailUseCase(songRepo)
        val getVideoByIdUseCase = VideoByIdUseCase(videoRepo)
        val getLyricsUseCase = LyricsUseCase(songRepo)
        val checkSongExistsUseCase = SongExistsUseCase(songRepo)
        val checkVideoAvailabilityUseCase = VideoCheckUseCase(videoRepo)

        val checkEpisodeAvailabilityUseCase = EpisodeCheckUseCase2(episodeRepo)
        // The use case built on the playlist service is handed to the view model as the hide use
        // case.
        val hideMediaUseCase = RemoveMediaFromPlaylistUseCase(atmRepo)

        val sleepTimerManager = SleepTimerManager.getInstance()
        val metadataSearchController = MetadataSearchController()

        val imageColorExtractor = ImageColorExtractor(context)
        val carModeManager = CarModeManager.instance

        // All twelve arguments are positional, so this order must match the PlayerViewModel
        // constructor exactly.
        return PlayerViewModel(
            prefsRepo,
            getSongDetailUseCase,
            getVideoByIdUseCase,
            getLyricsUseCase,
            sleepTimerManager,
            metadataSearchController,
            imageColorExtractor,
            carModeManager,
            checkSongExistsUseCase,
            checkVideoAvailabilityUseCase,
            checkEpisodeAvailabilityUseCase,
            hideMediaUseCase
        ) as T
    }
}
