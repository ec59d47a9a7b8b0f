/*
 * Base callback for PopupDialog actions; subclasses override onAction to respond.
 */
package popup

open class PopupActionListener {
    open fun onAction() {
        throw NullPointerException()
    }
}
