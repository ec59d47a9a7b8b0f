/*
 * Supplies the constant integer 2 each time it is invoked.
 */
package app.profile2

import kotlin.jvm.functions.Function0

object ConstantTwoSupplier : Function0<Int> {
    override fun invoke(): Int {
        return 2
    }
}
