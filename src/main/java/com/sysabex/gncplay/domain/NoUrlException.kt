/*
 * Exception with no message or fields, kept through code shrinking.
 */
package com.sysabex.gncplay.domain

import androidx.annotation.Keep

@Keep
class NoUrlException : Exception()
