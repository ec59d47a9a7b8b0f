package com.sytavio.shazamkit.internal.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.merge

/**
 * Emits the values of both flows as they come.
 */
internal fun <T> Flow<T>.flattenMergeWith(other: Flow<T>): Flow<T> = merge(this, other)
