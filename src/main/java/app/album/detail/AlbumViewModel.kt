package app.album.detail

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sysabex.model.Album
import com.sysabex.model.api.ApiResponse
import com.sysabex.model.api.RetrofitAPI
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds the album shown by AlbumDetailFragment. The fragment's arguments carry either the album
 * itself ("album") or only its id ("album_id", newInstanceByAlbumId); in the second case the album
 * is fetched. A null value means the album could not be had (the fragment shows its no-response view).
 */
class AlbumViewModel : ViewModel() {
    private val album = MutableLiveData<Album?>()
    val albumLiveData: LiveData<Album?> get() = album

    private var albumCall: Call<ApiResponse<Album>>? = null

    fun loadAlbumFromBundle(arguments: Bundle?) {
        // Already loaded (e.g. the view was re-created): keep the album.
        if (album.value != null) return
        val given = arguments?.getParcelable<Album>("album")
        if (given != null) {
            album.value = given
            return
        }
        val albumId = arguments?.getString("album_id")
        if (albumId.isNullOrEmpty()) {
            album.value = null
            return
        }
        albumCall?.cancel()
        albumCall = RetrofitAPI.getInstance().service.getAlbumInfo(albumId)
        albumCall?.enqueue(object : Callback<ApiResponse<Album>> {
            override fun onResponse(call: Call<ApiResponse<Album>>, response: Response<ApiResponse<Album>>) {
                album.value = response.body()?.result
            }

            override fun onFailure(call: Call<ApiResponse<Album>>, t: Throwable) {
                if (!call.isCanceled) album.value = null
            }
        })
    }

    override fun onCleared() {
        albumCall?.cancel()
    }
}
