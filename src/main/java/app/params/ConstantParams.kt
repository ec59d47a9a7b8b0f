/*
 * Supplies fixed request parameters plus a language entry read from the TokenSource on every
 * access.
 */
package app.params

import app.auth2.TokenSource

class ConstantParams(private val constantFields: Map<String, String>,
                     private val languageProvider: TokenSource) : ParamsProvider {

    override val params: Map<String, String>
        get() {
            val lang = languageProvider.token()
            // The right-hand map wins, so a language key in constantFields is replaced.
            return constantFields + mapOf("language" to lang)
        }
}
