package app.discover

import android.content.Context
import app.album.NavigationController
import app.playlists.awaitApiResponse
import com.sysabex.api.getData
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter
import com.sysabex.gncplay.view.fragment.discovery.HomePageAllDetailFragment
import com.sysabex.gncplay.view.fragment.discovery.hotalbums.HotAlbumsFragment
import com.sysabex.gncplay.view.fragment.discovery.mostpopular.MostPopularFragment
import com.sysabex.model.api.ContainerConstants
import com.sysabex.model.api.RetrofitAPI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Page links whose page the old home opens from a section's "see all", handed the section's first page: the hot
 * albums ("/hotNow", DiscoveryHotAlbumsFragment), the popular lists ("/selectedForYou", SelectedForYouListFragment)
 * and the trending lists ("/fizyTrending", DiscoverTrendFizyListFragment). The first page is fetched as the section
 * fetches it, then the page is shown; a failed answer opens nothing.
 */
class SectionPageOpener(scope: CoroutineScope, context: Context?) : ScopedContextHolder(scope, context) {

    private val service get() = RetrofitAPI.getInstance().service

    fun openHotAlbums(listener: NavigationController.NavigationListener?) {
        scope.launch {
            val albums = service.getHotAlbums(1, SECTION_PAGE).awaitApiResponse().getData()?.result?.list ?: return@launch
            runOnMainThread {
                listener?.showFragment(HotAlbumsFragment.newInstance(1, BaseRecyclerAdapter.NO_LIMIT, ArrayList(albums)))
            }
        }
    }

    fun openPopularLists(listener: NavigationController.NavigationListener?) {
        scope.launch {
            val lists = service.getPlaylistContainer(ContainerConstants.POPULAR_PLAYLISTS.key, 1, SECTION_PAGE)
                .awaitApiResponse().getData()?.result?.list ?: return@launch
            runOnMainThread {
                listener?.showFragment(MostPopularFragment.newInstance(1, BaseRecyclerAdapter.NO_LIMIT, ArrayList(lists)))
            }
        }
    }

    fun openTrendingLists(listener: NavigationController.NavigationListener?) {
        scope.launch {
            // The trending section's page (LikesViewModel's), its page count handed on as the section hands it.
            val result = service.getPlaylistContainer(ContainerConstants.ALGORITHMIC_LISTS.key, 1, LIKES_PAGE)
                .awaitApiResponse().getData()?.result ?: return@launch
            runOnMainThread {
                val title = context?.getString(R.string.fizy_trending) ?: return@runOnMainThread
                listener?.showFragment(HomePageAllDetailFragment.newInstance(title,
                    FizyUtils.getTurkishString(R.string.firebase_screen_name_fizy_trending), result.page?.numOfPages ?: 0,
                    ArrayList(result.list.orEmpty()), 0, ContainerConstants.ALGORITHMIC_LISTS))
            }
        }
    }

    private companion object {
        /** The page sizes of the sections (DiscoveryHotAlbumsViewModel, SelectedForYouViewModel; LikesViewModel). */
        const val SECTION_PAGE = 20
        const val LIKES_PAGE = 50
    }
}
