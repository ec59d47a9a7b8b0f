/*
 * A function object taking no arguments whose invocation has no effect and yields Unit.
 */
package invitefriend

private object NoOpActionSecond : () -> Unit {
    override fun invoke() = Unit
}
