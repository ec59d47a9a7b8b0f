/*
 * Function object that applies one fixed duration to every LayerImageView in an index-keyed map;
 * an empty map changes nothing.
 */
package app.layer.views

import kotlin.jvm.internal.Lambda

internal class UpdateDurationAction(
    private val duration: Long,
) : Lambda<Unit>(1), Function1<Map<Int, LayerImageView>, Unit> {
    override fun invoke(it: Map<Int, LayerImageView>) {
        it.values.forEach {
            it.updateDuration(duration)
        }
    }
}
