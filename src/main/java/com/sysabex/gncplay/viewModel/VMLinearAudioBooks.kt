/*
 * Feeds a vertical list of audio books to a paged binding. `loadAudioBooks` runs a Retrofit call,
 * and on success records the page, bumps `pageNumber` and appends the results. `addAudioBooks`
 * appends directly. Each batch is kept raw in `audioBooks` for show-all and wrapped in `items` for
 * the adapter built by `createAdapter`. `release` cancels the call and drops references; after it,
 * appends are skipped and `getLayoutManager` must not be called.
 */
package com.sysabex.gncplay.viewModel

import android.content.Context
import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.carousel.BaseCarouselItem
import app.extensions.AudioBookMappers
import app.paging.PageBindingAdapters
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.ApiCallback
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter
import com.sysabex.model.AudioBook
import com.sysabex.model.api.ApiResponse
import java.util.ArrayList
import retrofit2.Call
import retrofit2.Response

open class VMLinearAudioBooks(context: Context?, listener: BaseRecyclerAdapter.ItemListener<AudioBook>?, position: Int) : PageBindingAdapters() {

    /**
     * Maps an `AudioBook` onto the carousel item fields. The image URL goes through
     * `FizyUtils.getCodedValue` with 320, and the subtitle comes from
     * `AudioBookMappers.authorNames`.
     */
    class AudioBookItem internal constructor(wrappedObject: AudioBook) : BaseCarouselItem<AudioBook>(wrappedObject) {
        override fun getId(): String = data.id.toString()
        override fun getImageUrl(): String? {
            return FizyUtils.getCodedValue(data.imageUrl, 320)
        }
        override fun getTitle(): String? = data.name
        override fun getSubtitle(): String? = AudioBookMappers.authorNames(data)
        override fun getDefaultIconRes(): Int = R.drawable.placeholder_list_large
    }

    private var context: Context? = context
    private var listener: BaseRecyclerAdapter.ItemListener<AudioBook>? = listener
    private var call: Call<ApiResponse<ArrayList<AudioBook>>>? = null
    private var position: Int = position

    private var audioBooks = ArrayList<AudioBook>()

    private var adapter: BaseRecyclerAdapter<BaseCarouselItem<AudioBook>, AudioBook>? = null
    private var items: ArrayList<BaseCarouselItem<AudioBook>>? = ArrayList()
    /**
     * Vertical scrolling only, horizontal scrolling disabled.
     */
    private var layoutManager: RecyclerView.LayoutManager? = object : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
        override fun canScrollHorizontally(): Boolean = false
        override fun canScrollVertically(): Boolean = true
    }

    /**
     * `context` is null only after `release`, so results arriving late are dropped here.
     */
    private fun appendAudioBooks(result: ArrayList<AudioBook>) {
        if (context == null) return
        // A non-empty batch shows the progress view and an empty batch hides it.
        result.also { list ->
            if (list.size > 0) {
                progressVisibility.set(View.VISIBLE)
            } else {
                progressVisibility.set(View.GONE)
            }

            audioBooks.addAll(list)

            for (rawAudioBook in list) {
                // The `!!` holds because `items` becomes null only in `release`, which also clears
                // `context` and triggers the early return.
                items!!.add(AudioBookItem(rawAudioBook))
            }

            // Gets the running total of wrapped items, not the size of this batch.
            updatePlayVisibility(position, items!!.size)

            adapter?.notifyDataSetChanged()
        }
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    /**
     * The call is cancelled first so no response appends after `items` is set to null.
     */
    open fun release() {
        call?.cancel()
        listener = null
        context = null
        layoutManager = null
        adapter?.clearListener()
        items?.clear()
        items = null
    }

    fun addAudioBooks(audioBooks: ArrayList<AudioBook>) {
        appendAudioBooks(audioBooks)
    }

    /**
     * The call is stored so `release` can cancel it. `pageNumber` rises on every success, even
     * when the body is null.
     */
    fun loadAudioBooks(call: Call<ApiResponse<ArrayList<AudioBook>>>) {
        this.call = call
        call?.enqueue(object : ApiCallback<ApiResponse<ArrayList<AudioBook>>>() {
            // Failures change no state and append nothing.
            override fun handleError(call: Call<ApiResponse<ArrayList<AudioBook>>>?, t: Throwable?) {}

            override fun onSuccess(call: Call<ApiResponse<ArrayList<AudioBook>>>?, response: Response<ApiResponse<ArrayList<AudioBook>>>?) {
                page = response?.body()?.page
                pageNumber++
                response?.body()?.result?.apply { appendAudioBooks(this) }
            }
        })
    }

    /**
     * The adapter takes the current `position`. A later `setPosition` changes only the value
     * passed to `updatePlayVisibility`.
     */
    open fun createAdapter(@LayoutRes layoutId: Int): RecyclerView.Adapter<*> {
        adapter = BaseRecyclerAdapter(items, layoutId, listener, position)

        return adapter!!
    }

    open fun getLayoutManager(): RecyclerView.LayoutManager {
        return layoutManager!!
    }

    /**
     * Passes every book appended so far, across all pages.
     */
    fun showAllClicked(view: View?) {
        listener?.onShowAllClick(audioBooks)
    }
}
