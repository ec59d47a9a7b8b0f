/*
 * Wraps a no-argument click lambda in an object that calls it.
 */
package app.purchase.ui

class ClickForwarder(
    private val onClick: () -> Unit
) : () -> Unit {
    override operator fun invoke() {
        onClick()
    }
}
