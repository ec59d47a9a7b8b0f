package popup

/**
 * Both callbacks stay no-ops; only onNegativeClick is explicitly overridden.
 */
open class DefaultPopupListener : CustomPopupDialog.Listener {
    override fun onNegativeClick() {}
}
