/*
 * Sealed result type; ErrorResult carries a message and numeric code.
 */
package com.sysabex.gncplay.util

sealed class ResultBase {
    class ErrorResult(val message: String = "", val code: Int = 0) : ResultBase()
}
