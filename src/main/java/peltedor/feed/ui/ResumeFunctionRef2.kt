/*
 * Resumes the presenter whenever invoked, with no check of the playback state.
 */
package peltedor.feed.ui

internal class ResumeFunctionRef2(private val player: StoryPresenter) :
        () -> Unit {
    override fun invoke() {
        player.resume()
    }
}
