/*
 * On a page change, resets playback, records the new index, then binds that item, in that order.
 */
package peltedor.feed.ui

internal class PageChangeHandler(private val owner: StoryPresenter) :
        (Int) -> Unit {
    override fun invoke(index: Int) {
        owner.run {
            resetPlayback()
            onCurrentIndexChanged(index)
            bindCurrentItem()
        }
    }
}
