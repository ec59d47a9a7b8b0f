/*
 * Adds four headers to every request: OS SDK version, service version, client build version and
 * Accept-Language, all taken from the constructor values.
 */
package interceptors

import okhttp3.Interceptor
import okhttp3.Response

class DeviceHeadersInterceptor(
    private val serviceVersion: String,
    private val buildVersion: String,
    private val sdkVersion: String,
    private val languageTags: String
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()

        // addHeader appends rather than replaces, so a request that already has one of these names
        // carries both values.
        requestBuilder
            .addHeader("Android-Os-Version", sdkVersion)
            .addHeader("X-fizy-service-version", serviceVersion)
            .addHeader("X-fizy-client-version", buildVersion)
            .addHeader("Accept-Language", languageTags)

        return chain.proceed(requestBuilder.build())
    }
}
