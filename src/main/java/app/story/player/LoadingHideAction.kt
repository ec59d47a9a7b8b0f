/*
 * Zero-argument callback that calls onBind on the story view's loading view.
 */
package app.story.player

internal class LoadingHideAction constructor(
    private val storyView: app.daldelia.DaldeLiaView2,
) : Function0<Unit> {
    override fun invoke() {
        storyView.loadingView.onBind()
    }
}
