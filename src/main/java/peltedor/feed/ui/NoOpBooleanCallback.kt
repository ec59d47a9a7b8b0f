/*
 * Boolean callback that ignores its argument, for callers that require one.
 */
package peltedor.feed.ui

internal object NoOpBooleanCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        // Intentionally empty
    }
}
