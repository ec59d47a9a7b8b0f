/*
 * A single shared object that accepts any list, ignores it and returns Unit.
 */
package peltedor.feed.ui

internal object ListCheckLambda : (List<*>) -> Unit {
    override fun invoke(parts: List<*>) = Unit
}
