package app.playlist7

import android.net.Uri
import androidx.activity.result.g_2
import c.h_2
import kotlinx.coroutines.CoroutineScope

class PickImageResultCoroutine(
    private val launcher: h_2<g_2, Uri?>
) {
    suspend operator fun invoke(scope: CoroutineScope) {

        // Each invocation calls launcher.a once with a newly built request.
        launcher.a(
            androidx.activity.result.h_2.b(e.f_2.d_2.a)
        )
    }
}
