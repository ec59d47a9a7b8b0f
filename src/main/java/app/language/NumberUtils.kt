/*
 * Null-to-zero fallbacks for numbers, plus a null-safe check for 1L.
 */
package app.language

fun Double?.orZero(): Double = this ?: 0.0

fun Int?.orZero(): Int = this ?: 0

fun Long?.orZero(): Long = this ?: 0L

fun Long?.isOne(): Boolean = this == 1L
