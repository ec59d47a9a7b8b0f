package subscription.detail.ui

import androidx.compose.runtime.Immutable

@Immutable
internal class ValueHolder<T>(val value: T)
