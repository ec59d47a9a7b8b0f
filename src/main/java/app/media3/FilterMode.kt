/*
 * Two-value switch between no filter mode and a filterable mode.
 */
package app.media3

enum class FilterMode {
    NONE,
    FILTERABLE
}
