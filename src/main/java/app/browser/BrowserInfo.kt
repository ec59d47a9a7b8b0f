/*
 * Pairs a link's window type and close-button visibility, both defaulting when absent.
 */
package app.browser

data class BrowserInfo(val windowType: WindowType = WindowType.DEFAULT,
                       val closeVisibility: CloseVisibility = CloseVisibility.UNKNONWN)
