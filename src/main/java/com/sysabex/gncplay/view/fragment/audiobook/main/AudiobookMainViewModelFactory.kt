/*
 * Builds the audiobook detail view model by hand. The constructor keeps the screen's context,
 * coroutine scope, audiobook id, flag and player state manager. Each create call makes one new
 * repository, wraps it in every use case, and passes those use cases, the helpers and the stored
 * values to AudioBookDetailViewModel.
 */
package com.sysabex.gncplay.view.fragment.audiobook.main

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.audiobook.AudiobookDetailUseCase
import app.audiobook.AudiobookGenreTagUseCase
import app.playlists.StringResolver
import app.repository.AudioBookRepositoryImpl
import com.sysabex.gncplay.auto.mediasource.MediaDataSourceFactory
import com.sysabex.gncplay.util.ImageColorExtractor
import com.sysabex.gncplay.util.MediaPlayerStateManager
import app.media2.AudioBookByIdUseCase
import app.media2.AudioBookChaptersUseCase
import app.media2.AudiobookActionUseCase
import app.media2.AudiobookCheckUseCase
import app.media2.AudiobookFlagUseCase
import app.media2.AudiobookIdUseCase
import app.media2.AudiobookSaveUseCase
import app.account.AccountHelper
import kotlinx.coroutines.CoroutineScope
import preview.PreviewPlayer

/**
 * All five constructor values are held for the factory's lifetime and are handed unchanged to
 * every view model it creates, so one factory instance always targets a single audiobook id.
 */
class AudiobookMainViewModelFactory(
    private val context: Context,
    private val scope: CoroutineScope,
    private val audiobookId: Long,
    private val flag: Boolean,
    private val mediaPlayerStateManager: MediaPlayerStateManager
) : ViewModelProvider.Factory {
    /**
     * The modelClass argument is never checked, so this always builds AudioBookDetailViewModel and
     * casts it unchecked to T; callers must request that class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val stringResolver = StringResolver(context)
        // A new repository is made on each create call and shared by all eight use cases below, so
        // they read and write through the same instance.
        val repository = AudioBookRepositoryImpl()
        val getAudiobookDetailUseCase = AudiobookDetailUseCase(repository)
        val getAudioBookByIdUseCase = AudioBookByIdUseCase(repository)
        val getAudiobookFlagUseCase = AudiobookFlagUseCase(repository)
        val getAudiobookCheckUseCase = AudiobookCheckUseCase(repository)
        val getAudiobookGenreTagUseCase = AudiobookGenreTagUseCase(repository)
        // The same StringResolver goes to both the data source factory and the view model.
        val mediaDataSourceFactory = MediaDataSourceFactory(stringResolver)
        val previewPlayer = PreviewPlayer(context, scope)
        val userListChecker = AccountHelper.getUserListChecker()
        val audioBookChaptersUseCase = AudioBookChaptersUseCase(repository)
        val audiobookActionUseCase = AudiobookActionUseCase(repository)
        val audiobookSaveUseCase = AudiobookSaveUseCase(repository)
        val audiobookIdUseCase = AudiobookIdUseCase(repository)

        // The argument order must match the view model's constructor exactly, because several
        // neighbouring parameters are use cases built from the same repository.
        return AudioBookDetailViewModel(
            context,
            audiobookId,
            flag,
            getAudiobookDetailUseCase,
            ImageColorExtractor(context),
            getAudioBookByIdUseCase,
            getAudiobookFlagUseCase,
            getAudiobookCheckUseCase,
            getAudiobookGenreTagUseCase,
            mediaDataSourceFactory,
            stringResolver,
            previewPlayer,
            userListChecker,
            audioBookChaptersUseCase,
            audiobookActionUseCase,
            audiobookSaveUseCase,
            audiobookIdUseCase,
            mediaPlayerStateManager
        ) as T
    }
}
