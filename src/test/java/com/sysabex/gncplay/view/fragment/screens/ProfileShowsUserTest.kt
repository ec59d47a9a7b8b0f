package com.sysabex.gncplay.view.fragment.screens

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.playlists.StringResolver
import app.profile.PlaylistsUseCase
import app.profile.ProfileUseCase
import app.repository.AccountRepository
import app.user.MemoryUserProvider
import com.sysabex.gncplay.view.fragment.profile.main.ProfileMainViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The job "profile": the profile screen's view model, joined as ProfileMainViewModel.factory joins it
 * (AccountRepository under the profile and playlist use cases, the signed-in user's provider), shows the
 * signed-in user's profile from the backend stand-in, as the user's own (editable) profile.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileShowsUserTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun ownProfileShowsTheSignedInUserAndTheirLists() {
        val users = MemoryUserProvider()
        users.saveUser(backend.api.service.getUserInfo().execute().body()!!.result)
        val repository = AccountRepository(users)

        val viewModel = ProfileMainViewModel(
            // The own profile opens with the signed-in user's id (ProfileFragmentNew.createSelf).
            userId = users.getUserId(),
            userProvider = users,
            profileUseCase = ProfileUseCase(profileRepository = repository),
            profilePlaylistsUseCase = PlaylistsUseCase(userProvider = users, profileRepository = repository),
            contextBoundResourceProvider = StringResolver(context),
        )

        val profile = ScreensBackend.awaitValue { viewModel.profileState.value.takeUnless { it.isEmpty() } }
        assertEquals("Demo Listener", profile.name)
        assertEquals("demo.listener", profile.userName)
        assertTrue(viewModel.isCurrentUser())
    }

    @Test
    fun anotherUsersProfileShowsThatUser() {
        val users = MemoryUserProvider()
        users.saveUser(backend.api.service.getUserInfo().execute().body()!!.result)
        val repository = AccountRepository(users)

        // The stand-in's user 2 (Ece) owns a public list; the signed-in user is 1.
        val viewModel = ProfileMainViewModel(
            userId = "2",
            userProvider = users,
            profileUseCase = ProfileUseCase(profileRepository = repository),
            profilePlaylistsUseCase = PlaylistsUseCase(userProvider = users, profileRepository = repository),
            contextBoundResourceProvider = StringResolver(context),
        )

        val profile = ScreensBackend.awaitValue { viewModel.profileState.value.takeUnless { it.isEmpty() } }
        assertEquals("Ece", profile.name)
        assertEquals("ece.roads", profile.userName)
    }
}
