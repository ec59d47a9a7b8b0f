/*
 * Runnable that requests focus on the owner view's focusTarget when run.
 */
package app.layer.views

class FocusRunnable(
    private val owner: ExternalLayerView,
) : Runnable {
    override fun run() {
        owner.focusTarget.requestFocus()
    }
}
