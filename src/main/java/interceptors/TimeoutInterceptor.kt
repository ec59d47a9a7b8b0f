/*
 * Lets one request set its own connect and read timeouts through a c_timeout header in
 * milliseconds. The header is removed before sending.
 */
package interceptors

import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response

class TimeoutInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        val cTimeoutHeader = request.header("c_timeout")

        return if (cTimeoutHeader.isNullOrEmpty()) {
            chain.proceed(request)
        } else {
            val newRequest = request.newBuilder().removeHeader("c_timeout").build()

            // A non-numeric value falls back to 16000 ms: "5000" gives 5000, "abc" gives 16000. A
            // missing or empty header keeps the chain's timeouts.
            val cTimeout = cTimeoutHeader?.toIntOrNull() ?: 16000

            chain
                .withConnectTimeout(cTimeout, TimeUnit.MILLISECONDS)
                .withReadTimeout(cTimeout, TimeUnit.MILLISECONDS)
                .proceed(newRequest)
        }
    }
}
