/*
 * Node holding a mutable value; its A override ignores both arguments and returns the node itself.
 */
package layout

import D0.t0_2

class ValueNode(override var value: Any) : androidx.compose.ui.e_2.c_2(), t0_2, ValueHolder {
    override fun A(scope: Y0.e_2, argument: Any?): Any? {
        return this
    }
}
