/*
 * Keeps deprecated static entry points that pass their arguments unchanged to TemplateFiller and
 * ImageUrlResizer and return those results.
 */
package app.core

import app.user.UserProvider
import app.language.ImageUrlResizer

/**
 * Deprecated entry points that delegate to TemplateFiller and ImageUrlResizer.
 */
object LegacyUtils {
    @JvmStatic
    @Deprecated("Delegate to TemplateFiller.fillTemplate")
    fun fillTemplate(userProvider: UserProvider, systemLanguage: String, template: String?): String =
        TemplateFiller.fillTemplate(userProvider, systemLanguage, template)

    /**
     * The text and length go to ImageUrlResizer.resizeUrl as given, and the result comes only from
     * that call.
     */
    @JvmStatic
    @Deprecated("Delegate to ImageUrlResizer.resizeUrl")
    fun truncateText(text: String?, length: Int): String =
        ImageUrlResizer.resizeUrl(text, length)
}
