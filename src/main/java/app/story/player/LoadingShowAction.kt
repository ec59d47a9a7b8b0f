/*
 * Zero-argument callback that calls onUnbind on the story view's loading view.
 */
package app.story.player

internal class LoadingShowAction constructor(
    private val storyView: app.daldelia.DaldeLiaView2,
) : Function0<Unit> {
    override fun invoke() {
        storyView.loadingView.onUnbind()
    }
}
