/*
 * Watches responses from a fixed list of API hosts and logs the user out when the session is
 * rejected. Logging out clears both stored tokens and broadcasts a local logged-out intent. A
 * rejection is either an HTTP 403 or an HTTP 200 whose JSON body parses to an ApiResponse carrying
 * error code 9010 or 9011. The response is always returned to the caller, rebuilt if its body was
 * read.
 */
package interceptors

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sysabex.model.api.ApiResponse
import com.sysabex.model.util.ModelUtils
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import token.TokenSession

class AuthFailureInterceptor(
    private val tokenManager: TokenSession,
    context: Context
) : Interceptor {

    private val localBroadcastManager = LocalBroadcastManager.getInstance(context)
    /**
     * Lets only one thread run logout at a time; threads that lose the compareAndSet skip it. It
     * is reset right after, so a later failure can log out again.
     */
    private val loggingOut = AtomicBoolean()

    private fun logout() {
        tokenManager.accessToken = null
        tokenManager.refreshToken = null
        localBroadcastManager.sendBroadcast(Intent("action.mUser.logged.out"))
    }

    private val fizyHosts = listOf(
        "api.musicservice.example",
        "music.operator.example",
        "glb-tst.operator.example",
        "testapi.musicservice.example"
    )

    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())

        val host = response.request.url.host

        if (fizyHosts.contains(host)) {
            if (response.code == 403) {
                if (loggingOut.compareAndSet(false, true)) {
                    logout()
                    loggingOut.set(false)
                }
            } else if (response.code == 200 && response.body != null) {
                // The body can be read only once, so the text is wrapped in a new body with the
                // same content type. Without this, callers further up would get an already
                // consumed body.
                val bodyString = response.body!!.string()
                response = response.newBuilder().body(ResponseBody.create(response.body!!.contentType(), bodyString)).build()

                try {
                    val apiResponse = ModelUtils.getGson().fromJson(bodyString, ApiResponse::class.java)
                    if (apiResponse != null && apiResponse.error != null && (apiResponse.error.code == 9010 || apiResponse.error.code == 9011)) {
                        if (loggingOut.compareAndSet(false, true)) {
                            logout()
                            loggingOut.set(false)
                        }
                    }
                } catch (ignore: Exception) {
                    //not a valid error
                }

            }
        }

        return response
    }
}
