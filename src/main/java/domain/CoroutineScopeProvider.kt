package domain

import kotlinx.coroutines.CoroutineScope

/**
 * The scope the feed writers and senders launch their work in.
 */
interface CoroutineScopeProvider {
    val coroutineScope: CoroutineScope
}
