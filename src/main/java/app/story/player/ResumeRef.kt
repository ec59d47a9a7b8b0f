package app.story.player

internal class ResumeRef constructor(
    private val storyView: app.daldelia.DaldeLiaView2,
) : Function0<Unit> {
    /**
     * Exposes storyView.resume as a parameterless callback.
     */
    override fun invoke() {
        storyView.resume()
    }
}
