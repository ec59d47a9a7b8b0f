/*
 * Opens the system photo picker, limited to images, through a launcher whose result type is an
 * optional Uri.
 */
package app.playlist7

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import kotlinx.coroutines.CoroutineScope

class PickImageResultCoroutine(
    private val launcher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>
) {
    /**
     * The picked Uri, or null if the user cancels, comes back through the launcher's registered
     * result callback, not from this call.
     */
    suspend operator fun invoke(scope: CoroutineScope) {

        // Each invocation calls launcher.launch once with a newly built request.
        launcher.launch(
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        )
    }
}
