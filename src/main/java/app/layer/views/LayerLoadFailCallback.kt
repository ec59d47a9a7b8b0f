/*
 * Sets StoryController's state to LoadFailed before calling its optional onLayerLoadFail, so the
 * new state is already in place when the handler runs.
 */
package app.layer.views

import kotlin.jvm.internal.Lambda

internal class LayerLoadFailCallback(
    private val layerView: StoryController
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        layerView.currentState = StoryController.AudioBooksTabData.LoadFailed
        layerView.onLayerLoadFail?.invoke()
    }
}
