/*
 * Bundles an ApiService with the helpers needed to turn a Retrofit Call into a result.
 * awaitFizyResponse hands the call to awaitFizyCallbackV2 with the message callback, resource
 * provider, logger and the retryCount fixed at construction. getService lets subclasses build
 * those calls, and cacheProvider and cacheKeyProvider stay public for outside use.
 */
package app.repository

import app.cache4.CacheManager
import app.core.MessageCallback
import app.logging.Logger
import com.sysabex.gncplay.util.ResourceProvider
import com.sysabex.api.ApiService
import com.sysabex.api.awaitFizyCallbackV2
import com.sysabex.model.api.ApiResponse
import com.sysabex.controller.api.RetrofitInterface
import retrofit2.Call

open class FizyApiCaller(
    private val apiService: ApiService,
    private val toastPresenter: MessageCallback,
    private val resourceProvider: ResourceProvider,
    val cacheProvider: CacheManager,
    private val fizyLogger: Logger,
    private val retryCount: Int,
    val cacheKeyProvider: CacheKeyProvider
) {
    /**
     * Reads apiService.service on every call instead of storing it, unlike ApiRepository, which
     * keeps it in a field.
     */
    fun getService(): RetrofitInterface {
        return apiService.service
    }

    /**
     * ApiService'ten gelen Call'ları resource sonucuna dönüştürür (görünür hata davranışıyla).
     */
    suspend fun <T> awaitFizyResponse(call: Call<ApiResponse<T>>) = call.awaitFizyCallbackV2(
        messageCallback = toastPresenter,
        resourceProvider = resourceProvider,
        logger = fizyLogger,
        retryCount = retryCount
    )
}
