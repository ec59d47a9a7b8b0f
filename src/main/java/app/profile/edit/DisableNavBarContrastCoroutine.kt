/*
 * Turns off the navigation bar contrast scrim on the given window from API 29 (Q) onward. On older
 * versions it does nothing, and the scope is unused.
 */
package app.profile.edit

import android.os.Build
import android.view.Window
import kotlinx.coroutines.CoroutineScope

/** Disables navigation bar contrast enforcement on API 29+. */
private class DisableNavBarContrastCoroutine(
    val window: Window
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(input: CoroutineScope) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
    }
}
