/*
 * A no-argument function object that returns Unit and performs no action.
 */
package invitefriend

private object NoOpActionThird : () -> Unit {
    override fun invoke() = Unit
}
