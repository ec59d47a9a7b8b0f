/*
 * Returns the default locale's language code when it is Turkish or English, otherwise English.
 */
package app.language

import java.util.Locale

object LanguageUtils {
    @JvmStatic
    fun getSupportedLanguage(): String {
        val language = Locale.getDefault().language
        if (language == "tr" || language == "en") {
            return language
        } else
            return "en"
    }


}
