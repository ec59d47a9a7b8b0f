/*
 * Function object that shows one AdLayerView through StoryController and marks the call as not
 * user-initiated.
 */
package app.layer.views

import kotlin.jvm.internal.Lambda

internal class ShowLayerAction(
    private val layerView: StoryController,
    private val layerItem: AdLayerView,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() = layerView.showLayer(
        layerItem,
        userInitiated = false
    )
}
