/*
 * Lets the presenter's resume be passed as a no-argument function value.
 */
package peltedor.feed.ui

internal class ResumeFunctionRef(private val player: StoryPresenter) :
        () -> Unit {
    override fun invoke() {
        player.resume()
    }
}
