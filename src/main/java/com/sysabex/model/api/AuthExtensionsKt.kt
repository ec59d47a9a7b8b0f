/*
 * canAuth is true only when the response and its result exist and authorize is true, and false
 * otherwise.
 */
@file:JvmName("AuthExtensionsKt")

package com.sysabex.model.api

import com.sysabex.model.AuthorizeResponse

fun ApiResponse<AuthorizeResponse>?.canAuth() =
    if (hasNonNullBody()) this!!.result.authorize ?: false else false

fun <T> ApiResponse<T>?.hasNonNullBody() = this != null && this.result != null
