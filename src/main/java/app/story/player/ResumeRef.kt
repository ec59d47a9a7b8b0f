/*
 * Zero-argument callback that calls resume on the story view.
 */
package app.story.player

internal class ResumeRef constructor(
    private val storyView: DaldeLiaView,
) : Function0<Unit> {
    override fun invoke() {
        storyView.resume()
    }
}
