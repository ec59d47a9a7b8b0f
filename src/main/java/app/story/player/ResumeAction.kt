/*
 * Zero-argument callback that resumes the story view when invoked.
 */
package app.story.player

internal class ResumeAction constructor(
    private val storyView: DaldeLiaView,
) : Function0<Unit> {
    override fun invoke() {
        storyView.resume()
    }
}
