/*
 * Base class for repositories that reads both Retrofit interfaces, the ApiService, a CacheManager
 * and a Logger once, when each instance is built; subclasses use the fields, and other code can
 * use the two getters.
 */
package app.repository

import app.cache4.CacheManager
import app.logging.Logger
import logging2.LoggerHolder
import com.sysabex.api.ApiService
import com.sysabex.controller.api.RetrofitInterface
import com.sysabex.controller.api.RetrofitInterface2

open class ApiRepository {

    @JvmField
    protected val service: RetrofitInterface = ApiService.getInstance().service

    @JvmField
    protected val service2: RetrofitInterface2 = ApiService.getInstance().service2

    val apiService: ApiService = ApiService.getInstance()

    val cacheProvider = CacheManager.getInstance()

    val fizyLogger: Logger = LoggerHolder.logger

    fun getService(): RetrofitInterface {
        return service
    }

    fun getService2(): RetrofitInterface2 {
        return service2
    }
}
