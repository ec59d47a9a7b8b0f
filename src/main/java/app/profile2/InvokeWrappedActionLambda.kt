/*
 * Adapts a given action to Function0, calling it once per invoke.
 */
package app.profile2

import kotlin.jvm.functions.Function0

internal class InvokeWrappedActionLambda(
    private val action: Function0<Unit>,
) : Function0<Unit> {

    override fun invoke() {
        action.invoke()
    }
}
