/*
 * Hands out LanguageUtils.getSupportedLanguage() as the token, storing it on each call.
 */
package app.auth2

import app.language.LanguageUtils

class SessionTokenSource : TokenSource {
    private var token: String? = null

    override fun token(): String {
        token = LanguageUtils.getSupportedLanguage()
        return token!!
    }
}
