/*
 * Extension helpers unwrap Result values: Success gives its value or a fallback, and the
 * ApiResponse variants rethrow a Failure's throwable while treating a missing result differently
 * per function.
 */
package com.sysabex.api

import com.sysabex.model.Page
import com.sysabex.model.api.ApiResponse
import app.usecase.Result

/**
 * Helpers for unwrapping [Result] values.
 */

fun <T> Result<T>.getData(): T? = (this as? Result.Success)?.value

fun <T> Result<T>.successOr(fallback: T): T =
    (this as? Result.Success)?.value ?: fallback

/**
 * A null response or null result both yield fallback; only Failure throws.
 */
fun <T> Result<ApiResponse<T>?>.successOrThrow(fallback: T): T = when (this) {
    is Result.Success -> value?.result ?: fallback
    is Result.Failure -> throw this.throwable
}

fun <T> Result<ApiResponse<T>?>.successOrThrowNull(): T? = when (this) {
    is Result.Success -> value?.result
    is Result.Failure -> throw this.throwable
}

@Throws(Exception::class)
fun <T> Result<ApiResponse<T>?>.successOrThrowWithPage(): Pair<T, Page> = when (this) {
    is Result.Success -> {
        val result = this.value?.result
        // A missing page becomes a default Page, but a missing result throws.
        if (result != null) result to (this.value?.page ?: Page())
        else throw Exception("body null")
    }
    is Result.Failure -> throw this.throwable
}

fun <T> Result<ApiResponse<T>?>.successOrThrow(): T = when (this) {
    is Result.Success -> this.value?.result ?: throw Exception("body null")
    is Result.Failure -> throw this.throwable
}
