package app.profile.edit

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import navigation.NavigationActions
import navigation.ProfileImageRoute

/** Navigates to the profile image route for the current avatar value. */
private class DispatchNameChange(
    val navigation: NavigationActions,
    val avatarState: State<String>,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(input: CoroutineScope) {
        // Reads the avatar state when the coroutine runs, so the route gets the current value.
        navigation.onNavigate(ProfileImageRoute(avatarState.value))
    }
}
