/*
 * Calls the view model's gallery-edit handler each time it is invoked. The coroutine scope
 * argument is ignored.
 */
package app.profile.edit

import kotlinx.coroutines.CoroutineScope

/** Calls [EditProfileViewModel.onGalleryEditClick] once launched. */
private class RefreshScreenCoroutine(val viewModel: EditProfileViewModel) :
    suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(input: CoroutineScope) {
        viewModel.onGalleryEditClick()
    }
}
