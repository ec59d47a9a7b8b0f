/*
 * Stores a loaded Typeface in the cached response's config on the manager's scope, then calls
 * onApplied.
 */
package app.peltedor.nudge

import android.graphics.Typeface
import kotlinx.coroutines.launch

internal class FontLoadedCallback(private val manager: DataManager, private val onApplied: () -> Unit) : (Typeface) -> Unit {
    override fun invoke(font: Typeface) {
        manager.scope().launch {
            manager.responseCache.get()?.config?.font = font
            onApplied()
        }
    }
}
