package discovery.sections

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.compose.toolbar.ContentItem
import app.playlists.awaitApiResponse
import app.usecase.Result
import com.sysabex.model.api.ApiResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import retrofit2.Call

/**
 * What the old home's section screens (the fragments under view/fragment/discovery) show: the items of one backend
 * call, none until it answers; a failed call or an empty answer leaves the items as they were.
 */
abstract class SectionItemsViewModel<T : Any> : ViewModel() {

    private val mutableItems = MutableStateFlow<List<ContentItem<T>>>(emptyList())
    val items: StateFlow<List<ContentItem<T>>> = mutableItems

    protected fun <R : Any> load(call: Call<ApiResponse<R>>, toItems: (R) -> List<ContentItem<T>>) {
        viewModelScope.launch {
            val response = (call.awaitApiResponse() as? Result.Success)?.value ?: return@launch
            val result = response.result ?: return@launch
            val loaded = toItems(result)
            if (loaded.isEmpty()) return@launch
            mutableItems.value = loaded
        }
    }
}
