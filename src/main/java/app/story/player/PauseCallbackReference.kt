package app.story.player

/**
 * Each call pauses the held DaldeLiaView.
 */
internal class PauseCallbackReference(
    private val groupView: DaldeLiaView
) : () -> Unit {

    override fun invoke() {
        groupView.pause()
    }
}
