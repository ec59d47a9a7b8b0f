/*
 * A function object with no arguments that does nothing when invoked and returns Unit.
 */
package invitefriend

private object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
