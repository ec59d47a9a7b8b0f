package app.profile.edit

import kotlinx.coroutines.CoroutineScope

/** Calls [EditProfileViewModel.loadProfile] once launched. */
private class RunDeferredActionCoroutine(
    val viewModel: EditProfileViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(input: CoroutineScope) {
        // The scope is unused; loadProfile runs each time this is invoked.
        viewModel.loadProfile()
    }
}
