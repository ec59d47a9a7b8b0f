/*
 * Requests an address string from a server URL through the shared Retrofit service and keeps the
 * last valid IPv4 answer in memory. getInstance hands out one shared fetcher, so all its callers
 * share that cache.
 */
package app.download

import com.sysabex.model.api.RetrofitAPI
import com.sysabex.model.api.util.ServerUtils
import retrofit2.awaitResponse

class IpAddressFetcher {

    private var ipAddress: String = ""

    // Returns the cached address unless a refresh is forced; an empty string on any failure.
    suspend fun fetchIpAddress(forceRefresh: Boolean = false): String {
        // A blank cache always goes to the network, so after failures every call retries.
        if (forceRefresh.not() && ipAddress.isBlank().not()) {
            return ipAddress
        }
        return try {
            val response = RetrofitAPI.getInstance().getService().getIpAddress(ServerUtils.getIpAddressUrl()).awaitResponse()
            if (response.isSuccessful) {
                val ipRegex = "^((25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9]?[0-9])\\.){3}(25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9]?[0-9])\$".toRegex()
                val ip = response.body()?.string() ?: ""
                if (ipRegex.matches(ip)) {
                    // Only a valid answer overwrites the cache. A failed forced refresh returns
                    // empty but keeps the older cached value.
                    ipAddress = ip
                    ip
                } else {
                    ""
                }
            } else {
                ""
            }
        } catch (e: Exception) {
            ""
        }
    }

    companion object IpAddressFetcherCompanion {
        @Volatile
        private var instance: IpAddressFetcher? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): IpAddressFetcher {
            if (instance == null) {
                instance = IpAddressFetcher()
            }
            return instance!!
        }
    }
}
