/*
 * An exception with no message or cause; @Keep keeps the class from being removed or renamed
 * during code shrinking.
 */
package com.sysabex.gncplay.repository

import androidx.annotation.Keep

@Keep
class ContainerElementNullException: Exception()
