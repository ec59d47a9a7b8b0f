package com.sytavio.shazamkit.internal.extensions

import app.shazam.signature.Result
import kotlin.coroutines.cancellation.CancellationException

/**
 * Turns a caught outcome into a typed Result, mapping the throwable to the error type.
 */
internal inline fun <T, E> kotlin.Result<T>.mapError(transform: (Throwable) -> E): Result<E, T> =
    fold(
        onSuccess = { Result.Success(it) },
        onFailure = { Result.Failure(transform(it)) },
    )

/**
 * Rethrows cancellation so a caught failure never swallows a coroutine's cancel.
 */
internal fun Throwable.throwIfCancellationException() {
    if (this is CancellationException) throw this
}
