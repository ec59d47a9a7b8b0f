/*
 * Sealed states for an operation: idle, loading, success with a value, error, or an item
 * selection.
 */
package app.media3

sealed class ResultState {
    object Idle : ResultState()
    object Loading : ResultState()
    class Success<T>(val value: T) : ResultState()
    class Error(val code: Int = 0, val message: String = "") : ResultState()

    class ItemSelected(val id: Int, val mediaId: String, val selected: Boolean) : ResultState()
}
