/*
 * Calls release() on every view in the map; the entries stay in the map afterwards.
 */
package app.layer.callbacks

import app.layer.views.LayerImageView
import kotlin.jvm.internal.Lambda

internal object ViewsReleaser : Lambda<Unit>(1), Function1<MutableMap<String, LayerImageView>, Unit> {
    override fun invoke(map: MutableMap<String, LayerImageView>) {
        map.values.forEach { view -> view.release() }
    }
}
