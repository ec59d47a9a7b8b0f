/*
 * Zero-argument callback that forwards item completion to the story view's handler.
 */
package app.story.player

internal class ItemCompletedRef constructor(
    private val storyView: app.daldelia.DaldeLiaView2,
) : Function0<Unit> {
    override fun invoke() {
        storyView.onItemCompleted()
    }
}
