/*
 * Tracks whether one album is liked and toggles that state through the API. The constructor starts
 * loadLikeStatus, which fills likeStatus, and onClick reads likeStatus to choose between liking
 * and unliking. When IOManager reports downloaded content for the album, unliking first goes
 * through a confirmation dialog that removes the downloaded songs. Each like or unlike Call is
 * kept in a field and cancelled once its callback runs, and that cancelled state is what lets the
 * next request start. release drops the context that the dialog uses.
 */
package app.album

import android.content.Context
import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.sysabex.gncplay.manager.IOManager
import app.paging.BindingAdapters
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.ui.FizyCheckedTextView
import com.sysabex.gncplay.util.ApiCallback
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.util.PopupDialogs
import com.sysabex.model.Album
import com.sysabex.model.api.ApiResponse
import com.sysabex.model.api.RetrofitAPI
import popup.DialogCallbacks
import retrofit2.Call
import retrofit2.Response

/**
 * ViewModel for an album's like state.
 * It keeps the state of views and its related actions
 */
class AlbumDetailViewModel2(
        private var context: Context?,
        val album: Album,
        val listener: Listener) : BindingAdapters() {
    /**
     * Holds the server's like status: 1 means liked, 0 or 2 mean not liked, and -1 is set after a
     * failed load; it starts at ObservableInt's default 0.
     */
    val likeStatus = ObservableInt()
    val progressVisibility2 = ObservableInt(View.GONE)
    private val likedVisibility = ObservableInt()
    private val titleField = ObservableField<String>()
    private val subtitleField = ObservableField<String>()
    private val followVisibility = ObservableInt()

    /**
     * A non-null Call that is not cancelled means a request is still in flight, and clicks for
     * that action are ignored until its callback cancels it.
     */
    private var likeCall: Call<ApiResponse<Boolean>>? = null
    private var unlikeCall: Call<ApiResponse<Boolean>>? = null

    val isLiked: Boolean
        get() = likeStatus.get() == 1

    interface Listener {
        fun onShowFizyToast(messageRes: Int)
    }

    init {
        loadLikeStatus()
    }

    override fun getDescription(): String? = album.id

    override fun getDefaultIconRes(): Int = R.drawable.placeholder_album_large

    val imageUrl: String?
        get() = FizyUtils.getCodedValue(album.getImagePath(), 320)

    val albumName: String
        get() = album.name

    /**
     * Before the status load returns, likeStatus is still 0, so a click likes the album; with -1
     * the click does nothing.
     */
    fun onClick(v: View) {
        when (likeStatus.get()) {
            0, 2 -> likeAlbum(v)
            1 -> handleUnlikeClick(v)
        }
    }

    fun release() {
        context = null
    }

    private fun handleUnlikeClick(v: View) {
        if (IOManager.getInstance().hasDownloadedContent(album.id)) {
            showRemoveConfirmation(v)
        } else {
            unlikeAlbum(v)
        }
    }

    /**
     * The view is checked before the request is sent, and likeStatus changes only when the
     * response body's result is true; v must be a FizyCheckedTextView or the cast throws.
     */
    private fun likeAlbum(v: View) {
        (v as FizyCheckedTextView).setChecked(true, true)
        // A request is still running unless its call was cancelled after completion
        if (likeCall != null && !likeCall!!.isCanceled) {
            return
        }
        likeCall = RetrofitAPI.getInstance().service.albumLike(album.id)
        likeCall?.enqueue(object : ApiCallback<ApiResponse<Boolean>>() {
            override fun onSuccess(call: Call<ApiResponse<Boolean>>, response: Response<ApiResponse<Boolean>>) {
                val status = response.body()
                if (status != null && status.result) {
                    AnalyticsManagerV1.sendAddToMyAlbums(album)
                    likeStatus.set(1)
                    listener.onShowFizyToast(R.string.msg_added_to_my_music_list)
                }
                // Cancelling after completion marks the call finished, so the guard above lets a
                // later click send a new request; this happens whether or not the result was true.
                likeCall?.cancel()
            }

            override fun handleError(call: Call<ApiResponse<Boolean>>, t: Throwable) {
                likeCall?.cancel()
            }
        })
    }

    /**
     * A null body leaves likeStatus unchanged, yet progressVisibility2 still becomes VISIBLE on
     * any success; only a failure hides it and sets -1.
     */
    private fun loadLikeStatus() {
        RetrofitAPI.getInstance().service.albumLikeStatus(album.id).enqueue(object : ApiCallback<ApiResponse<Int>>() {
            override fun onSuccess(call: Call<ApiResponse<Int>>, response: Response<ApiResponse<Int>>) {
                val albumLikeStatus = response.body()
                if (albumLikeStatus != null) {
                    likeStatus.set(albumLikeStatus.result)
                }
                progressVisibility2.set(View.VISIBLE)
            }

            override fun handleError(call: Call<ApiResponse<Int>>, t: Throwable) {
                likeStatus.set(-1)
                progressVisibility2.set(View.GONE)
            }
        })
    }

    /**
     * After release the context is null, and the null context is passed to the dialog as it is.
     */
    private fun showRemoveConfirmation(v: View) {
        PopupDialogs.showConfirmDialog(context, context?.getString(R.string.option_unfollow_album_warning),
                R.string.remove_from_albums,
                R.string.cancel,
                object : DialogCallbacks.ConfirmCallback {
                    override fun onConfirm(value: String?) {
                        // Downloaded songs are removed before the unlike request is sent, and only
                        // when the user confirms.
                        IOManager.getInstance().removeAlbumSong(album.id, null)
                        unlikeAlbum(v)
                    }

                    override fun onCancel() {}
                })
    }

    /**
     * Mirrors likeAlbum: the view is unchecked first, and likeStatus becomes 0 only on a true
     * result.
     */
    private fun unlikeAlbum(v: View) {
        (v as FizyCheckedTextView).setChecked(false)
        if (unlikeCall != null && !unlikeCall!!.isCanceled) {
            return
        }
        unlikeCall = RetrofitAPI.getInstance().service.albumUnlike(album.id)
        unlikeCall?.enqueue(object : ApiCallback<ApiResponse<Boolean>>() {
            override fun onSuccess(call: Call<ApiResponse<Boolean>>, response: Response<ApiResponse<Boolean>>) {
                val status = response.body()
                if (status != null && status.result) {
                    likeStatus.set(0)
                    listener.onShowFizyToast(R.string.msg_removed_from_my_music_list_)
                }
                unlikeCall?.cancel()
            }

            override fun handleError(call: Call<ApiResponse<Boolean>>, t: Throwable) {
                unlikeCall?.cancel()
            }
        })
    }
}
