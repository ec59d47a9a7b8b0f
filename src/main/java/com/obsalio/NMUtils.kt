/*
 * Small helpers for swallowing exceptions and for reading and comparing optional strings.
 */
package com.obsalio

import com.obsalio.internal.Optional

internal inline fun ignoreException(block: () -> Unit) = try {
    block()
} catch (ignored: Exception) {
}

internal fun Optional<String>?.nonEmpty() = this?.takeIf { it.isPresent && !it.get().isNullOrEmpty() }?.get()

/**
 * Null and absent count as different; two present values compare by string equality.
 */
internal fun Optional<String>?.contentEquals(other: Optional<String>?) = this?.isPresent == other?.isPresent &&
        (this == null || !isPresent || get()  == other?.get())
