/*
 * Replaces every occurrence of the bracketed tokens client, lang, operator, countryISO2 and
 * countrycode in a template, using the system language and values from the user provider.
 */
package app.core

import app.user.UserProvider
import java.util.Locale

/**
 * Fills the placeholders of a template with client, language, operator and country values.
 */
object TemplateFiller {
    @JvmStatic
    fun fillTemplate(userProvider: UserProvider, systemLanguage: String, template: String?): String {
        // Null or empty input gives an empty string, not null.
        if (template.isNullOrEmpty()) return ""

        var result: String = template
        result = result.replace(Regex("\\[client\\]"), "Android")
        result = result.replace(Regex("\\[lang\\]"), systemLanguage)
        result = result.replace(
            Regex("\\[operator\\]"),
            userProvider.getOperatorName().lowercase(Locale.ENGLISH)
        )
        result = result.replace(
            Regex("\\[countryISO2\\]"),
            userProvider.getCountryIso2().lowercase(Locale.ENGLISH)
        )
        // The country code goes in as returned; only the operator and ISO2 values are lowercased.
        result = result.replace(Regex("\\[countrycode\\]"), userProvider.getCountryCode())
        return result
    }
}
