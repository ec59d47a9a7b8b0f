/*
 * Function value that turns on horizontal scrolling in the presenter's layer container.
 */
package peltedor.feed.ui

internal class HorizontalScrollActivator(private val owner: StoryPresenter) :
        () -> Unit {
    override fun invoke() {
        owner.layerContainerOf().setHorizontalScrollActive(true)
    }
}
