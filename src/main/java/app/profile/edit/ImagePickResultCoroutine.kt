package app.profile.edit

import android.net.Uri
import androidx.activity.result.PickVisualMediaRequest
import c.h_2
import e.f_2
import kotlinx.coroutines.CoroutineScope

/** Launches [launcher] with a visual media request. */
private class ImagePickResultCoroutine(
    val launcher: h_2<PickVisualMediaRequest, Uri?>
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(input: CoroutineScope) {
        // Ignores the scope and launches the picker with a new request on each run.
        launcher.a(PickVisualMediaRequest(f_2.d_2))
    }
}
