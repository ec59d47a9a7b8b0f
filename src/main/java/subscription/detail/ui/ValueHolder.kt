/*
 * Wraps any value in a class Compose treats as immutable.
 */
package subscription.detail.ui

import androidx.compose.runtime.Immutable

@Immutable
class ValueHolder<T>(val value: T)
