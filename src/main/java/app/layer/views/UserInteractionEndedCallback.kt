/*
 * Zero-argument function object that invokes StoryController's optional onUserInteractionEnded and
 * yields Unit when no handler is set.
 */
package app.layer.views

import kotlin.jvm.internal.Lambda

internal class UserInteractionEndedCallback(
    private val layerView: StoryController
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() = layerView.onUserInteractionEnded?.invoke() ?: Unit
}
