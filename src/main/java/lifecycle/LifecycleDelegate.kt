/*
 * Receives app-wide transitions between foreground and background as two separate callbacks.
 */
package lifecycle

interface LifecycleDelegate {
    fun onForeground()
    fun onBackground()
}
