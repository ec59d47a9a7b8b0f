/*
 * A shared no-argument function object whose invoke does nothing.
 */
package peltedor.feed.ui

internal object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
