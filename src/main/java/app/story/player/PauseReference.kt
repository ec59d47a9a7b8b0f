package app.story.player

/**
 * Pauses the held DaldeLiaView every time it is invoked.
 */
internal class PauseReference(
    private val groupView: DaldeLiaView
) : () -> Unit {

    override fun invoke() {
        groupView.pause()
    }
}
