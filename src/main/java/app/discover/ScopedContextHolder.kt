/*
 * Holds a coroutine scope and an optional Context, and runs blocks on the main dispatcher,
 * suspending the caller until they finish.
 */
package app.discover

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class ScopedContextHolder(val scope: CoroutineScope, val context: Context?) {
    suspend fun runOnMainThread(block: () -> Unit) {
        withContext(Dispatchers.Main) {
            block()
        }
    }
}
