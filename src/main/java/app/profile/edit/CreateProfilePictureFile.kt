/*
 * Acts only on UiEvent.Splash. It creates a temporary JPEG file and stores a Uri for it in the
 * shared galleryUri state. It then launches the result launcher with that Uri. If any exception is
 * thrown along the way, the error is logged and nothing is launched.
 */
package app.profile.edit

import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.content.FileProvider
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import java.io.File
import uievent.UiEvent

/** Creates a temporary file for the profile picture and launches [callback] with its Uri. */
internal class CreateProfilePictureFile(
    val context: Context,
    val callback: ManagedActivityResultLauncher<Uri, Boolean>,
    val galleryUri: MutableState<Uri?>,
) :
    suspend (UiEvent) -> Unit {

    override suspend operator fun invoke(input: UiEvent) {
        if (input is UiEvent.Splash) {
            try {
                val dir =
                    if (context.getExternalCacheDirs().isNotEmpty()) {
                        context.getExternalCacheDirs()[0]
                    } else {
                        null
                    }
                val file = File.createTempFile("profilePicture", ".jpg", dir)
                file.deleteOnExit()

                galleryUri.value =
                    if (
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.N &&
                            "Huawei".equals(Build.MANUFACTURER, ignoreCase = true)
                    ) {
                        // Only on Huawei devices below API 24 (N) does a FileProvider
                        // IllegalArgumentException fall back to a plain file Uri. On every other
                        // device that exception reaches the outer catch, so nothing is launched.
                        try {
                            FileProvider.getUriForFile(context, "com.example.app", file)
                        } catch (iae: IllegalArgumentException) {
                            Uri.fromFile(file)
                        }
                    } else {
                        FileProvider.getUriForFile(context, "com.example.app", file)
                    }

                galleryUri.value?.let { callback.launch(it) }
            } catch (e: Exception) {
                Log.e("CreateProfilePictureFile", "Could not create profile picture file", e)
            }
        }
    }
}
