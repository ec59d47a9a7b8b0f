/*
 * Fetches a single featured album for an artist, asking for page 1, size 1, sorted by "date", and
 * exposes its fields for data binding. On success the first album is stored, progressVisibility
 * becomes VISIBLE, and notifyChange refreshes every bound getter. An empty result or a failure
 * hides the view instead. Until an album is set, each getter falls back to an empty string or a
 * null-based value.
 */
package app.album

import android.content.Context
import android.view.View
import app.paging.BindingAdapters
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.ApiCallback
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.model.Album
import com.sysabex.model.api.ApiResponse
import com.sysabex.model.api.RetrofitAPI
import retrofit2.Call
import retrofit2.Response

/**
 * Loads artist's featured album and exposes it for binding
 */
class FeaturedAlbumViewModel(private var context: Context?,
                             private var onAlbumClick: ((Album) -> Unit)?) : BindingAdapters() {
    private var featuredCall: Call<ApiResponse<ArrayList<Album>>>? = null
    private var album: Album? = null

    override fun getDefaultIconRes(): Int = R.drawable.placeholder_album_large

    /**
     * Returns an empty string rather than null while no album is loaded.
     */
    override fun getDescription(): String? = album?.id ?: ""

    fun loadFeaturedAlbum(artistId: String) {
        featuredCall = RetrofitAPI.getInstance().service.getArtistFeaturedAlbums(artistId, 1, 1, "date",
                false)
        featuredCall!!.enqueue(object : ApiCallback<ApiResponse<ArrayList<Album>>>() {
            override fun onSuccess(call: Call<ApiResponse<ArrayList<Album>>>, response: Response<ApiResponse<ArrayList<Album>>>) {
                val albums = response.body()?.result
                val first = albums?.firstOrNull()
                // A null body, a null result and an empty list all take the else branch and hide
                // the view.
                if (albums != null && first != null) {
                    progressVisibility.set(View.VISIBLE)
                    setAlbum(first)
                    notifyChange()
                } else progressVisibility.set(View.GONE)
            }

            override fun handleError(call: Call<ApiResponse<ArrayList<Album>>>, t: Throwable) {
                progressVisibility.set(View.GONE)
            }

        })
    }

    fun getName() = album?.name ?: ""

    fun getArtistName() = album?.artistName ?: ""

    fun getImageUrl(): String? {
        return FizyUtils.getCodedValue(album?.imagePath, 320)
    }

    /**
     * Needs a non-null context whenever an album is set; with no album it returns an empty string
     * without touching the context.
     */
    fun getSubtitle() = album?.let {
        context!!.getString(R.string.new_album) + ", " + it.releaseYear
    } ?: ""

    /**
     * Clicks made before an album loads, or after release clears the callback, do nothing.
     */
    fun onClick(v: View) {
        album?.apply {
            onAlbumClick?.invoke(this)
        }
    }

    fun setAlbum(album: Album?) {
        this.album = album
    }

    /**
     * Cancelling the call stops a pending response from updating the view after release.
     */
    fun release() {
        featuredCall?.cancel()
        onAlbumClick = null
    }

}
