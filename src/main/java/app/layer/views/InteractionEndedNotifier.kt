/*
 * Zero-argument function object that calls StoryController's onUserInteractionEnded and yields
 * Unit when it is null.
 */
package app.layer.views

import kotlin.jvm.internal.Lambda

internal class InteractionEndedNotifier(private val layerView: StoryController) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() = layerView.onUserInteractionEnded?.invoke() ?: Unit
}
