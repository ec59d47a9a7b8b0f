/*
 * Stores non-null progress on the current story item as a Long, then always refreshes the view's
 * progress.
 */
package app.story.player

internal class ProgressUpdateHandler constructor(
    private val storyView: DaldeLiaView2,
) : Function1<Int?, Unit> {
    override fun invoke(progress: Int?) {
        progress?.let {
            storyView.currentStoryItem()?.progress = it.toLong()
        }
        storyView.updateProgress()
    }
}
