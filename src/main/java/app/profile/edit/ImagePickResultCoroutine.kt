/*
 * Opens the system photo picker, limited to images, through the supplied launcher. The picked Uri,
 * or null if the user cancels, goes to the launcher's own result callback rather than back here.
 */
package app.profile.edit

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import kotlinx.coroutines.CoroutineScope

/** Launches [launcher] with a visual media request. */
private class ImagePickResultCoroutine(
    val launcher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(input: CoroutineScope) {
        launcher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }
}
