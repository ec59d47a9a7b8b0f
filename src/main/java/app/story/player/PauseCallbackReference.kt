package app.story.player

internal class PauseCallbackReference(
    private val groupView: DaldeLiaView2
) : () -> Unit {

    /**
     * Same as PauseReference: a zero-argument callback that pauses the view.
     */
    override fun invoke() {
        groupView.pause()
    }
}
