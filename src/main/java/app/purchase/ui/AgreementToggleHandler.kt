/*
 * Passes each agreement checkbox toggle to the view model, which stores the new checked state
 * through setAgreementChecked.
 */
package app.purchase.ui

class AgreementToggleHandler(
    private val viewModel: PremiumViewModel
) : (Boolean) -> Unit {
    override operator fun invoke(checked: Boolean) {
        onAgreementChanged(checked)
    }

    fun onAgreementChanged(checked: Boolean) {
        viewModel.setAgreementChecked(checked)
    }
}
