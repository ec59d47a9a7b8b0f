/*
 * Calls refresh() on each direct child of the owner that is a GameLayerView; other children are
 * left untouched.
 */
package app.layer.callbacks

import androidx.core.view.children
import app.layer.views.GameLayerView
import kotlin.jvm.internal.Lambda

internal class ChildRefresher(private val owner: LayerHost) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        owner.children
            .filterIsInstance<GameLayerView>()
            .forEach { view -> view.refresh() }
    }
}
