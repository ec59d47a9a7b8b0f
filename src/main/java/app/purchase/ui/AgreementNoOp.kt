/*
 * Do-nothing toggle callback, the default onToggle for DistanceSalesAgreement.
 */
package app.purchase.ui

object AgreementNoOp {
    fun onToggle(flag: Boolean) {
    }
}
