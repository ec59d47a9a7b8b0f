/*
 * Wraps ApiService calls for authentication, authorization, the application menu, user events and
 * user info, on top of FizyApiCaller, which receives every constructor argument. authenticate
 * returns the raw Retrofit Response and leaves status handling to the caller. The other methods
 * pass their call through awaitFizyResponse. Most then unwrap the result with successOrThrow,
 * while sendUserEvent uses getData, and its declared return type allows null.
 */
package app.media2

import app.cache4.CacheManager
import app.core.MessageCallback
import app.logging.Logger
import app.repository.CacheKeyProvider
import app.repository.FizyApiCaller
import com.sysabex.gncplay.util.ResourceProvider
import com.sysabex.api.ApiService
import com.sysabex.api.getData
import com.sysabex.api.successOrThrow
import com.sysabex.gncplay.base.menu.data.Menu
import com.sysabex.gncplay.base.user.data.User
import com.sysabex.model.AuthorizeResponse
import com.sysabex.model.api.ApiResponse
import retrofit2.Response
import retrofit2.awaitResponse

class UserApiClient(apiService: ApiService, toastPresenter: MessageCallback,
                    resourceProvider: ResourceProvider,
                    cacheProvider: CacheManager,
                    fizyLogger: Logger,
                    cacheVersion: Int,
                    cacheKeyProvider: CacheKeyProvider
) : FizyApiCaller(
    apiService, toastPresenter, resourceProvider, cacheProvider, fizyLogger, cacheVersion,
    cacheKeyProvider
) {

    /**
     * Three of the flag arguments are fixed "true" strings; only the token and the two connect
     * flags come from params.
     */
    suspend fun authenticate(params: AuthRequest): Response<ApiResponse<Any>> {
        return getService().authenticateV2(
            "true",
            params.token,
            "true",
            "true",
            params.isMobileConnect,
            params.isGoogleConnect,
        ).awaitResponse()
    }

    suspend fun authorize(params: Map<String, String>): AuthorizeResponse {
        return awaitFizyResponse(getService().onlyAuthorize(params)).successOrThrow()
    }

    suspend fun fetchApplicationMenu(applicationId: String, languageCode: String): Menu {
        return awaitFizyResponse(getService().getApplicationMenu(applicationId, languageCode)).successOrThrow()
    }

    /**
     * The result is nullable, so callers must handle a missing payload instead of relying on an
     * exception.
     */
    suspend fun sendUserEvent(event: String): ApiResponse<Any>? {
        return awaitFizyResponse(getService().sendUserEvent(event)).getData()
    }

    suspend fun fetchUserInfo(): User {
        return awaitFizyResponse(getService().getUserInfo()).successOrThrow()
    }
}
