/*
 * A String-taking function object that discards its argument and returns Unit.
 */
package invitefriend

private object NoOpStringHandlerAlt : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
