/*
 * A single shared no-argument function object whose invocation has no effect.
 */
package peltedor.feed.ui

internal object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
