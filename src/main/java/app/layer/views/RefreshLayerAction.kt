/*
 * Function object that asks StoryController to show one CarouselLayerView, leaving userInitiated
 * at showLayer's default.
 */
package app.layer.views

import kotlin.jvm.internal.Lambda

internal class RefreshLayerAction(
    private val layerView: StoryController,
    private val layerItem: CarouselLayerView,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() = layerView.showLayer(layerItem)
}
