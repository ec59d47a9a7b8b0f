/*
 * Stores the received index, widened to Long or null, on the current story if there is one, then
 * starts playback regardless.
 */
package peltedor.feed.ui

internal class CurrentIndexLambda(private val presenter: StoryPresenter) : (Int?) -> Unit {
    override fun invoke(it: Int?) {
        presenter.peltedorItem?.let { peltedorItem ->
            peltedorItem.currentIndex = it?.toLong()
        }
        presenter.startPlayback()
    }
}
