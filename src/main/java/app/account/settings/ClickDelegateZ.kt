/*
 * Wraps a click callback as a function object that forwards every call.
 */
package app.account.settings

internal class ClickDelegateZ(private val onClick: () -> Unit): () -> Unit {
    override fun invoke() {
        onClick.invoke()
    }
}
