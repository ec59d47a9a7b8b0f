/*
 * Runs song, artist, album and typed searches, autocomplete, top artists and search menu
 * categories against service2, awaiting each call and unwrapping its data. A search whose response
 * has no data gives an empty list. Only the category lookup keeps state: it reads three cache
 * layers before calling the network and stores a non-empty result in cacheProvider.
 */
package app.repository

import app.playlists.awaitApiResponse
import app.usecase.Result
import com.sysabex.api.getData
import com.sysabex.api.successOrThrow
import com.sysabex.gncplay.util.RemoteConfigManager
import com.sysabex.model.Artist
import com.sysabex.model.FastSearch
import com.sysabex.model.FastSearchAutoComplete
import com.sysabex.model.SearchMenuCategory
import com.sysabex.model.api.ApiResponse

class SearchRepository2 : ApiRepository(), SearchRepository {
    override suspend fun searchFast(query: String, pageNo: Int, pageSize: Int): ArrayList<FastSearch> {
        // The fixed type string picks what is searched, and the algorithm name comes from remote
        // config at call time, so changing that config changes the results without an app update.
        return service2.search("song",
            query,
            pageNo,
            pageSize,
            false,
            RemoteConfigManager.searchAlgorithm.name
        ).awaitApiResponse().getData()?.result ?: arrayListOf()
    }

    override suspend fun searchFastMore(query: String, pageNo: Int, pageSize: Int): ArrayList<FastSearch> {
        return service2.search("artist",
            query,
            pageNo,
            pageSize,
            false,
            RemoteConfigManager.searchAlgorithm.name
        ).awaitApiResponse().getData()?.result ?: arrayListOf()

    }

    /**
     * The Result is passed through unwrapped, so callers must handle error and empty cases
     * themselves.
     */
    override suspend fun getTopArtists(): Result<ApiResponse<List<Artist>>?> = service2.fetchTopArtists().awaitApiResponse()

    override suspend fun getSearchMenuCategories(searchKey: String): List<SearchMenuCategory> {
        val cache = cacheProvider
        // Look the categories up in each cache layer in turn
        val cachedList = (cache.unboundedCache.get("cached_searchMenuCategory") as? List<SearchMenuCategory>)
            ?: (cache.shortTermCache.get("cached_searchMenuCategory") as? List<SearchMenuCategory>)
            ?: (cache.longTermCache.get("cached_searchMenuCategory") as? List<SearchMenuCategory>)
        // An empty cached list counts as a miss, so the network is asked again.
        if (!cachedList.isNullOrEmpty()) {
            return cachedList
        }
        val mainCat = service2.getSearchMenuCategories(searchKey).awaitApiResponse().getData()?.result?.category ?: arrayListOf()
        // An empty response is not cached, so later calls keep retrying the network.
        if (mainCat.isNotEmpty())
            cacheProvider.put("cached_searchMenuCategory", mainCat)
        return mainCat
    }

    override suspend fun getAutoComplete(query: String, pageSize: Int, type: String): FastSearchAutoComplete {
        return service2.autoSearch(query, false, pageSize, type).awaitApiResponse().successOrThrow(FastSearchAutoComplete())
    }

    override suspend fun searchFastByType(type: String, query: String, pageNo: Int, pageSize: Int, searchAlgorithm: String): ArrayList<FastSearch> {
        // The caller supplies the algorithm here instead of remote config, through a call that
        // takes no boolean flag.
        return service2.search(type,
            query,
            pageNo,
            pageSize,
            searchAlgorithm
        ).awaitApiResponse().getData()?.result ?: arrayListOf()
    }

    override suspend fun searchFastArtists(query: String, pageNo: Int, pageSize: Int): ArrayList<FastSearch> {
        return service2.search("album", query, pageNo, pageSize, false, RemoteConfigManager.searchAlgorithm.name).awaitApiResponse().getData()?.result ?: arrayListOf()
    }

    override suspend fun searchFastList(query: String, type: String, pageNo: Int, pageSize: Int): List<FastSearch> {
        // Uses the separate typed-search endpoint and returns an immutable empty list when no data
        // arrives.
        return service2.getTypedSearch(type, query, pageNo, pageSize).awaitApiResponse().getData()?.result ?: emptyList()
    }

    companion object {}
}
