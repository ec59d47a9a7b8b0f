/*
 * Holds the profile screen's state. On creation it loads a profile through the profile use case
 * and, only if that succeeds, loads the same user's playlists and maps them into display items.
 * Both results are held in state flows that start empty, and failures only print the stack trace.
 * loadProfile and refreshPlaylists rerun one step each, each in its own coroutine. The factory
 * builds the view model so both use cases share one account repository and user provider.
 */
package com.sysabex.gncplay.view.fragment.profile.main

import app.account.AccountHelper
import app.user.UserProvider
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.compose.toolbar.ContentItem
import app.compose.toolbar.playlistItems
import app.playlists.StringResolver
import app.profile.PlaylistsUseCase
import app.profile.ProfileUseCase
import app.repository.AccountRepository
import com.sysabex.model.Playlist
import com.sysabex.model.profile.Profile
import app.usecase.Result.Failure
import app.usecase.Result.Success
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import uievent.EventViewModel

internal class ProfileMainViewModel(
    private val userId: String,
    private val userProvider: UserProvider,
    val profileUseCase: ProfileUseCase,
    private val profilePlaylistsUseCase: PlaylistsUseCase,
    private val contextBoundResourceProvider: StringResolver,
) : EventViewModel() {
    /**
     * Holds the placeholder from Profile.getEmpty() until the first successful load, and keeps the
     * last loaded profile when a later load fails.
     */
    val profileState: MutableStateFlow<Profile> = MutableStateFlow(Profile.getEmpty())

    private var playlistsState: MutableStateFlow<List<ContentItem<Playlist>>> =
        MutableStateFlow(emptyList())

    /**
     * playlists returns this same flow typed as a read-only StateFlow, so only this class can emit
     * into it.
     */
    private val playlistsFlow = playlistsState
    val playlists: StateFlow<List<ContentItem<Playlist>>>
        get() = playlistsFlow

    init {
        viewModelScope.launch {
            // An empty userId loads the signed-in user's profile.
            val state = profileUseCase(ProfileUseCase.Params(userId))
            when (state) {
                is Success -> {
                    profileState.emit(state.data)
                    // Runs after the profile emit in the same coroutine, so playlists are
                    // requested only once a profile has loaded.
                    fetchPlaylists()
                }

                is Failure -> {
                    state.exception.printStackTrace()
                }
            }
        }
    }

    /**
     * With an empty userId the answer depends on the loaded profile, so before the first load
     * finishes it checks the placeholder profile's id.
     */
    fun isCurrentUser() = when {
            userId.isEmpty() -> {
                userProvider.isCurrentUser(
                    profileState.value.userId.toString(),
                )
            }

            else -> {
                userProvider.isCurrentUser(userId)
            }
        }

    fun refreshPlaylists() {
        viewModelScope.launch {
            fetchPlaylists()
        }
    }

    /**
     * Reloads only the profile; playlists stay as they are until refreshPlaylists is called.
     */
    fun loadProfile() {
        viewModelScope.launch {
            val state = profileUseCase(ProfileUseCase.Params(userId))
            when (state) {
                is Success -> {
                    profileState.emit(state.data)
                }

                is Failure -> {
                    state.exception.printStackTrace()
                }
            }
        }
    }

    private suspend fun fetchPlaylists() {
        // Requests everything from the first page in a single call.
        val state = profilePlaylistsUseCase(
            PlaylistsUseCase.Params(userId, 1, Int.MAX_VALUE),
        )
        when (state) {
            is Success -> {
                val playlists = playlistItems(
                    state.data,
                    contextBoundResourceProvider,
                )
                playlistsState.emit(playlists)
            }

            is Failure -> {
                // Clears any earlier list on failure, so a failed refresh shows no playlists
                // instead of old ones.
                playlistsState.emit(listOf())
                state.exception.printStackTrace()
            }
        }
    }

    companion object Factory {
        fun factory(
            userId: String,
            appContext: Context,
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            // modelClass is never checked; every call returns a ProfileMainViewModel cast to T.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Each create call builds its own string resolver, repository and use cases.
                val stringResolver = StringResolver(
                    context = appContext,
                )
                val userProvider = AccountHelper.getUserListChecker()
                val accountRepository = AccountRepository(userProvider)
                val profileUseCase = ProfileUseCase(profileRepository = accountRepository)
                val playlistsUseCase = PlaylistsUseCase(
                    userProvider = userProvider,
                    profileRepository = accountRepository,
                )
                return ProfileMainViewModel(
                    userId = userId,
                    userProvider = userProvider,
                    profileUseCase = profileUseCase,
                    profilePlaylistsUseCase = playlistsUseCase,
                    contextBoundResourceProvider = stringResolver,
                ) as T
            }
        }
    }
}
