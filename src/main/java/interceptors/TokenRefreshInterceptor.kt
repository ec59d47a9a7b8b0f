/*
 * After each response, stores any new refresh and access tokens sent back in the X-FIZY-REFRESH
 * and X-FIZY-ACCESS headers.
 */
package interceptors

import okhttp3.Interceptor
import okhttp3.Response
import token.TokenSession

class TokenRefreshInterceptor(private val tokenManager: TokenSession) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        val refreshToken = response.header("X-FIZY-REFRESH")
        val accessToken = response.header("X-FIZY-ACCESS")

        // The two tokens are updated separately; a missing or blank header keeps the stored value.
        if (!refreshToken.isNullOrBlank()) {
            tokenManager.refreshToken = refreshToken
        }

        if (!accessToken.isNullOrBlank()) {
            tokenManager.accessToken = accessToken
        }

        return response
    }
}
