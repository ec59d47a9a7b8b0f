/*
 * Equality on both ints lets this act as a cache key.
 */
package app.offline

data class GradientKey(
    val first: Int,
    val second: Int
)
