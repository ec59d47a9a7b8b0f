package discovery.sections

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.playlists.awaitApiResponse
import app.usecase.Result
import com.sysabex.model.api.ApiResponse
import kotlinx.coroutines.launch
import retrofit2.Call

/**
 * The "see all" grids of the old home's sections (RecentlyListenedAllFragment, PodcastMoreFragment): the items the
 * section handed over ("all.playlist.arg") or, without them, the first page from the backend; [loadMore] adds the
 * next page until the section's page count ("num.of.pages"; -1: unknown) is reached or a page comes back empty.
 */
abstract class MoreItemsViewModel<T : Parcelable>(private val itemClass: Class<T>) : ViewModel() {

    private val mutableItems = MutableLiveData<List<T>>()
    val items: LiveData<List<T>> = mutableItems

    private var numOfPages = -1
    private var loadedPages = 0
    private var loading = false
    private var started = false

    /** The page [page] of [PAGE_SIZE] items. */
    protected abstract fun pageCall(page: Int, size: Int): Call<ApiResponse<List<T>>>

    /** Takes the section's items and page count from the screen's arguments (once: a recreated view keeps them). */
    fun start(arguments: Bundle?) {
        if (started) return
        started = true
        numOfPages = arguments?.getInt("num.of.pages", -1) ?: -1
        val handed = arguments?.let { BundleCompat.getParcelableArrayList(it, "all.playlist.arg", itemClass) }
        if (handed != null) {
            loadedPages = (handed.size + PAGE_SIZE - 1) / PAGE_SIZE
            mutableItems.value = handed
        } else {
            loadMore()
        }
    }

    fun loadMore() {
        if (loading || (numOfPages in 0..loadedPages)) return
        loading = true
        viewModelScope.launch {
            val page = loadedPages + 1
            val response = pageCall(page, PAGE_SIZE).awaitApiResponse()
            val result = (response as? Result.Success)?.value?.result
            loading = false
            if (response !is Result.Success) return@launch
            if (result.isNullOrEmpty()) {
                numOfPages = loadedPages
                return@launch
            }
            loadedPages = page
            mutableItems.value = mutableItems.value.orEmpty() + result
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
