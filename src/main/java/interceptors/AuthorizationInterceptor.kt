/*
 * Adds an X-Authorization header of "Bearer " plus the stored access token to each request that
 * has no NO-AUTH header. The NO-AUTH header itself stays on the request.
 */
package interceptors

import okhttp3.Interceptor
import okhttp3.Response
import token.TokenSession

class AuthorizationInterceptor(private val tokenManager: TokenSession) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val requestBuilder = chain.request().newBuilder()

        if (original.header("NO-AUTH") == null) {
            val accessToken = tokenManager.accessToken ?: ""
            if (accessToken.isNotEmpty()) {
                requestBuilder.addHeader("X-Authorization", "Bearer " + accessToken)
            } else {
                // With a null or empty token, the header is still sent, with an empty value.
                requestBuilder.addHeader("X-Authorization", "")
            }
        }

        return chain.proceed(requestBuilder.build())
    }
}
