/*
 * Per-section load state keyed by section; ResultState adds a typed payload, and EmptyState prints
 * as Nothing(key=...) in its custom toString.
 */
package discover.models

sealed class DiscoverLoadState (open val key: String ) {

    data class ResultState<T>(override val key: String, val data: T) : DiscoverLoadState(key) {
        override fun toString(): String = "Result(key=$key, data=$data)"
    }

    data class LoadingState(override val key: String) : DiscoverLoadState(key) {
        override fun toString(): String = "Loading(key=$key)"
    }

    data class EmptyState(override val key: String) : DiscoverLoadState(key) {
        override fun toString(): String = "Nothing(key=$key)"
    }
}
