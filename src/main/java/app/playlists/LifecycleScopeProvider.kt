package app.playlists

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.coroutineScope
import core.CoroutineScopeProvider
import kotlinx.coroutines.CoroutineScope

/**
 * Hands out the [CoroutineScope] of the process lifecycle.
 */
object LifecycleScopeProvider : CoroutineScopeProvider {
    /**
     * This scope lasts as long as the process, so its work is not cancelled when a screen closes.
     */
    override fun getScope(): CoroutineScope = ProcessLifecycleOwner.get().lifecycle.coroutineScope
}
