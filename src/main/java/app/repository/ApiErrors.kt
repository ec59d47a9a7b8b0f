package app.repository

import com.sysabex.gncplay.util.ApiCallback

/**
 * True only when the cause is an ApiCallback.ApiErrorException with code 7041 or 7098. The exception's
 * own type is not checked, and a null cause gives false.
 */
fun isIgnorableError(ex: Exception) =
    (ex.cause as? ApiCallback.ApiErrorException)?.errorCode in listOf(7041, 7098)
