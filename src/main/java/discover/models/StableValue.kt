/*
 * Wraps any value in a class marked @Stable for Compose.
 */
package discover.models

import androidx.compose.runtime.Stable

@Stable
class StableValue<T>(val value: T)
