/*
 * Zero-argument callback that asks the story view to complete the current item.
 */
package app.story.player

internal class ItemCompleteAction constructor(
    private val storyView: app.daldelia.DaldeLiaView2,
) : Function0<Unit> {
    override fun invoke() {
        storyView.completeItem()
    }
}
