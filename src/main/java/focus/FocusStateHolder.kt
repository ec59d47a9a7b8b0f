/*
 * Declares a contract exposing focus state as a property and a function.
 */
package focus

interface FocusStateHolder {
    val hasFocus: Boolean
    fun isFocused(): Boolean
}
