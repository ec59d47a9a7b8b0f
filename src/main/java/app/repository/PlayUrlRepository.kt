/*
 * Resolves a playable url for a media id by running the redirect request through the
 * Firebase-wrapped OkHttp call. A 302 response with a non-empty Location header returns that
 * header. Otherwise the body is parsed as ApiResponse<String> and its result is returned, and a
 * parse failure or null result gives an empty string.
 */
package app.repository

import android.text.TextUtils
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.sysabex.model.api.ApiResponse
import com.sysabex.model.util.ModelUtils
import java.net.HttpURLConnection.HTTP_MOVED_TEMP

/**
 * Redirect url information
 */
class PlayUrlRepository : ApiRepository(),
                          TextRepository {
    override suspend fun fetchText(mediaId: String): String {
        val response = FirebasePerfOkHttpClient.execute(this.apiService.getRedirectUrlForPlay(mediaId))
        // Only HTTP 302 counts as a redirect; a 301 or other 3xx code falls through to the body.
        val location = if (response.code == HTTP_MOVED_TEMP) response.header("Location") ?: "" else ""
        return if (!TextUtils.isEmpty(location)) {
            response.close()
            location
        } else {
            val body = response.body?.string()
            // Fall back to the url carried in the JSON body when there is no redirect
            val apiResponse: ApiResponse<String>? = try {
                ModelUtils.getGsonCompat().fromJson<ApiResponse<String>>(body, PlayUrlResponseType().type)
            } catch (e: Exception) {
                null
            }
            apiResponse?.result.orEmpty()
        }
    }
}
