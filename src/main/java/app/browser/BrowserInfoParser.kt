/*
 * Reads the windowType and showCloseButton query parameters of a link into a BrowserInfo. parse
 * turns the string into an OkHttp HttpUrl and hands each parameter to a case-insensitive matcher.
 * A null or unparseable link yields the all-default BrowserInfo.
 */
package app.browser

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

object BrowserInfoParser {
    private const val WINDOW_KEY = "windowType"
    private const val CLOSE_KEY = "showCloseButton"

    @JvmStatic
    fun parse(link: String?): BrowserInfo {
        // toHttpUrlOrNull gives null for non-http(s) or malformed links, so those get the
        // defaults.
        val url = link?.toHttpUrlOrNull()
        return if (url != null) {
            // A missing parameter becomes an empty string, which matches no case and so resolves
            // to DEFAULT and UNKNONWN.
            BrowserInfo(resolveWindowType(url.queryParameter(WINDOW_KEY).orEmpty()),
                parseCloseVisibility(url.queryParameter(CLOSE_KEY).orEmpty()))
        } else {
            BrowserInfo()
        }
    }

    private fun resolveWindowType(windowType: String): WindowType {
        return when {
            // Matching ignores case, so windowType=FULL gives FULL_SCREEN.
            WindowType.BROWSER.type.equals(windowType, ignoreCase = true) -> WindowType.BROWSER
            WindowType.FULL_SCREEN.type.equals(windowType, ignoreCase = true) -> WindowType.FULL_SCREEN
            else -> WindowType.DEFAULT
        }
    }

    @JvmStatic
    private fun parseCloseVisibility(value: String): CloseVisibility {
        return when {
            "true".equals(value, ignoreCase = true) -> CloseVisibility.SHOW
            "false".equals(value, ignoreCase = true) -> CloseVisibility.HIDE
            else -> CloseVisibility.UNKNONWN
        }
    }
}
