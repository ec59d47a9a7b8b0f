/*
 * A function object that takes a String, does nothing with it and yields Unit.
 */
package invitefriend

private object NoOpStringHandlerThird : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
