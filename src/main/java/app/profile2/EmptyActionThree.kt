/*
 * A no-argument action whose invoke does nothing at all.
 */
package app.profile2

import kotlin.jvm.functions.Function0

object EmptyActionThree : Function0<Unit> {
    override fun invoke() {
    }
}
