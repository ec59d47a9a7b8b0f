/*
 * Forwards a seek to a position in milliseconds to the story view.
 */
package app.story.player

internal class SeekRef constructor(
    private val storyView: DaldeLiaView2,
) : Function1<Long, Unit> {
    override fun invoke(progressTimeInMs: Long) {
        storyView.onSeek(progressTimeInMs)
    }
}
