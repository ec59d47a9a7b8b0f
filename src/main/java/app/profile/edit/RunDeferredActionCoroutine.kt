package app.profile.edit

import kotlinx.coroutines.CoroutineScope

/** Calls [EditProfileViewModel.getUserInfo] once launched. */
private class RunDeferredActionCoroutine(
    val viewModel: EditProfileViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(input: CoroutineScope) {
        // The scope is unused; getUserInfo runs each time this is invoked.
        viewModel.getUserInfo()
    }
}
