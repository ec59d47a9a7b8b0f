package app.story.player

internal class ResumeAction constructor(
    private val storyView: app.daldelia.DaldeLiaView2,
) : Function0<Unit> {
    /**
     * Behaves the same as ResumeRef: both call resume on the story view.
     */
    override fun invoke() {
        storyView.resume()
    }
}
