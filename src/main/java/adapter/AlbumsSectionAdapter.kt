package adapter

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import app.album.AlbumCarousel
import app.carousel.BaseCarouselItem
import app.paging.PageBindingAdapters
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.adapter.recyclerAdapter.AdapterTypes
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter
import com.sysabex.model.Album
import store.ObjectStore
import java.util.ArrayList

/**
 * The grid of a section's "show all" page for albums: [setup] fills it with the albums the section's screen put in
 * the [ObjectStore] (the album release radar's, for [AdapterTypes.ALBUM]); a tapped album goes to the listener.
 */
class AlbumsSectionAdapter private constructor(
    context: Context,
    private val albumItems: ArrayList<BaseCarouselItem<Album>>,
    showAllListener: AdapterTypes.ShowAllListener<Album>,
    private val adapterType: Int
) : BaseRecyclerAdapter<BaseCarouselItem<Album>, Album>(
    albumItems,
    R.layout.row_most_popular,
    object : BaseRecyclerAdapter.ItemListener<Album> {
        override fun onItemClick(pos: Int, t: Album) = showAllListener.onItemClick(pos, t)
        override fun onShowAllClick(items: ArrayList<Album>?) = showAllListener.onShowAllClick(items)
    },
    BaseRecyclerAdapter.NO_LIMIT,
    1
) {

    constructor(context: Context, showAllListener: AdapterTypes.ShowAllListener<Album>, adapterType: Int) :
        this(context, ArrayList(), showAllListener, adapterType)

    val layoutManager = GridLayoutManager(context, PageBindingAdapters.computeItemsPerRowFromContext(context))

    fun setup() {
        val key = if (adapterType == AdapterTypes.ALBUM) RELEASE_RADAR_KEY else return
        @Suppress("UNCHECKED_CAST")
        val albums = ObjectStore.get(key) as? List<Album> ?: return
        albumItems.clear()
        albums.mapTo(albumItems) { AlbumCarousel.AlbumItem(it) }
        notifyDataSetChanged()
    }

    private companion object {
        /** The key AlbumReleaseRadarAllFragment.createWithAlbums puts the radar's albums under. */
        const val RELEASE_RADAR_KEY = "object_store_album_release_radar_key"
    }
}
