/*
 * Throws NetworkException before any network call when Connectivity reports no connection.
 * Requests with an OFFLINE_CHECK header are exempt.
 */
package interceptors

import network.Connectivity
import network.NetworkException
import okhttp3.Interceptor
import okhttp3.Response

class OfflineCheckInterceptor(private val connectivityManager: Connectivity) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        // The header's presence alone, with any value, skips the check. It is removed before the
        // request goes out.
        return if (chain.request().header("OFFLINE_CHECK") != null) {
            val newRequest = chain.request().newBuilder()
                .removeHeader("OFFLINE_CHECK")
                .build()

            chain.proceed(newRequest)
        } else if (connectivityManager.isConnected()) {
            chain.proceed(chain.request())
        } else {
            throw NetworkException()
        }
    }
}
