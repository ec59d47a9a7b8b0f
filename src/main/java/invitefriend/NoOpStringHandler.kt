/*
 * A function object that accepts a String, ignores it and returns Unit.
 */
package invitefriend

private object NoOpStringHandler : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
