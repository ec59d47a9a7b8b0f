package app.story.player

/**
 * Each call resumes the held DaldeLiaView.
 */
internal class ResumeReference(
    private val groupView: DaldeLiaView
) : () -> Unit {

    override fun invoke() {
        groupView.resume()
    }
}
