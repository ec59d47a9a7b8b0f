/*
 * Callback that calls the controller's handleFlag with false and returns its result.
 */
package app.layer.views

import kotlin.jvm.functions.Function0

class FlagCallLambda(
    private val host: StoryController,
) : Function0<Any> {
    override fun invoke(): Any = host.handleFlag(false)
}
