/*
 * Declares suspending search calls. Most return FastSearch results for a query with a limit and
 * page: general, more-results, typed, artist-only and list searches. Autocomplete, top artists and
 * menu categories are separate calls. getTopArtists wraps a nullable ApiResponse in a Result, so
 * callers unpack it differently.
 */
package app.repository

import app.usecase.Result
import com.sysabex.model.Artist
import com.sysabex.model.FastSearch
import com.sysabex.model.FastSearchAutoComplete
import com.sysabex.model.SearchMenuCategory
import com.sysabex.model.api.ApiResponse
import java.util.ArrayList

interface SearchRepository {
    suspend fun searchFast(query: String, limit: Int, page: Int): ArrayList<FastSearch>
    suspend fun searchFastMore(query: String, limit: Int, page: Int): ArrayList<FastSearch>
    suspend fun getTopArtists(): Result<ApiResponse<List<Artist>>?>
    suspend fun getSearchMenuCategories(mediaType: String): List<SearchMenuCategory>
    suspend fun getAutoComplete(query: String, limit: Int, searchType: String): FastSearchAutoComplete
    suspend fun searchFastByType(query: String, searchType: String, limit: Int, page: Int, mediaType: String): ArrayList<FastSearch>
    suspend fun searchFastArtists(query: String, limit: Int, page: Int): ArrayList<FastSearch>
    /**
     * This search returns a read-only List, while the other FastSearch calls return an ArrayList.
     */
    suspend fun searchFastList(query: String, searchType: String, limit: Int, page: Int): List<FastSearch>
}
