/*
 * Function object that forwards a chosen index to StoryController.selectIndex for one
 * VideoOverlayView, with true as the third argument.
 */
package app.layer.views

import kotlin.jvm.internal.Lambda

internal class IndexSelectAction(
    private val layerView: StoryController,
    private val layerItem: VideoOverlayView,
) : Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(index: Int) = layerView.selectIndex(
        layerItem,
        index,
        true
    )
}
