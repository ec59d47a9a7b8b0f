/*
 * Do-nothing toggle callback, the default onToggle for CircularCheckbox previews.
 */
package app.purchase.ui

object CheckboxNoOp {
    fun onToggle(flag: Boolean) {
    }
}
