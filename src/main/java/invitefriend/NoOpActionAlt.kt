/*
 * A no-argument function object whose invoke does nothing but return Unit.
 */
package invitefriend

private object NoOpActionAlt : () -> Unit {
    override fun invoke() = Unit
}
