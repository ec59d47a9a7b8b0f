/*
 * Turns off the enforced navigation bar contrast on the given window when it is invoked.
 */
package app.playlist7

import android.os.Build
import android.view.Window
import kotlinx.coroutines.CoroutineScope

class NavBarContrastCoroutine(
    private val window: Window
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The contrast property exists only from API 29 (Q), so older versions leave the window
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
    }
}
