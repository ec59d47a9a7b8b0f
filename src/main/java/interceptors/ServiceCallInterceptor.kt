/*
 * Sends a local start broadcast before each request and a stop broadcast once it ends, whether it
 * succeeded or failed. Requests with a no_loading header skip the start broadcast.
 */
package interceptors

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class ServiceCallInterceptor(mContext: Context) : Interceptor {
    private val localBroadcastManager: LocalBroadcastManager =
        LocalBroadcastManager.getInstance(mContext)

    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val request = chain.request()

            if (request.header("no_loading") == null) {
                localBroadcastManager.sendBroadcast(startIntent)
            }

            return chain.proceed(request)
        } catch (e: IOException) {
            throw e
        } finally {
            // Runs on success and on every exception. Stop is therefore sent even for no_loading
            // requests that never sent a start.
            localBroadcastManager.sendBroadcast(stopIntent)
        }
    }

    companion object {
        /**
         * Both intents are shared by all instances and reused for every broadcast.
         */
        private val startIntent = Intent().apply { action = "com.sysabex.gncplay.SERVICE_CALL_START" }
        private val stopIntent = Intent().apply { action = "com.sysabex.gncplay.SERVICE_CALL_STOP" }
    }
}
