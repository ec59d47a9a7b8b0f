/*
 * The two sheet states that StateCache stores per key.
 */
package app.offline

enum class SheetState {
    Expanded,
    Collapsed
}
