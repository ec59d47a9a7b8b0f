package likes

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.compose.toolbar.playlistItems
import app.playlists.StringResolver
import com.sysabex.controller.api.RetrofitInterface
import com.sysabex.gncplay.util.ResourceProvider
import com.sysabex.model.Playlist
import com.sysabex.model.api.RetrofitAPI
import discovery.sections.SectionItemsViewModel

/**
 * The playlists of one container of the old home (the container key the section's fragment names: your likes,
 * for you, royalty-free lists ...), its first page, loaded when the view model is made and again on [loadData].
 */
class LikesViewModel(
    private val service: RetrofitInterface,
    private val resourceProvider: ResourceProvider,
    private val containerId: String,
) : SectionItemsViewModel<Playlist>() {

    private var numOfPages = 0

    init {
        loadData()
    }

    fun loadData() {
        load(service.getPlaylistContainer(containerId, 1, PAGE_SIZE)) {
            numOfPages = it.page?.numOfPages ?: numOfPages
            playlistItems(it.list.orEmpty(), resourceProvider)
        }
    }

    /** How many pages the container has (the last answer's page count; 0 before one came). */
    fun count(): Int = numOfPages

    companion object {
        private const val PAGE_SIZE = 50

        fun factory(context: Context, containerId: String): ViewModelProvider.Factory = viewModelFactory {
            initializer { LikesViewModel(RetrofitAPI.getInstance().service, StringResolver(context), containerId) }
        }
    }
}
