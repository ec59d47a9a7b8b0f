/*
 * Holds and displays a growing list of podcasts for a vertical RecyclerView, with paging state
 * inherited from PageBindingAdapters. Podcasts arrive either directly through showPodcasts or from
 * a Retrofit call passed to loadPodcasts. Each batch is appended both to the raw podcasts list
 * and, wrapped as PodcastItem, to items. The adapter made by createAdapter shares items, so
 * notifyDataSetChanged shows new batches. release cancels the pending call and drops context,
 * listener, layout manager and items, after which new batches are ignored.
 */
package com.sysabex.gncplay.viewModel

import android.content.Context
import com.sysabex.gncplay.util.FizyUtils
import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.paging.PageBindingAdapters
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.ApiCallback
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter
import app.carousel.BaseCarouselItem
import com.sysabex.model.Podcast
import com.sysabex.model.api.ApiResponse
import retrofit2.Call
import retrofit2.Response

open class VMLinearPodcasts(private var context: Context?,
                            private var listener: BaseRecyclerAdapter.ItemListener<Podcast>?,
                            private var itemLimit: Int) : PageBindingAdapters() {

    /**
     * Kept only so release can cancel the latest request started by loadPodcasts.
     */
    private var call: Call<ApiResponse<ArrayList<Podcast>>>? = null

    /**
     * Raw podcasts in arrival order; this full list, not capped by itemLimit, is what
     * onShowAllClick hands to the listener.
     */
    private var podcasts = ArrayList<Podcast>()

    /**
     * Display wrappers that the adapter reads directly, so they must stay in the same order as
     * podcasts.
     */
    private var items: ArrayList<BaseCarouselItem<Podcast>>? = ArrayList()
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var adapter: BaseRecyclerAdapter<BaseCarouselItem<Podcast>, Podcast>? = null

    init {
        layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {

            override fun canScrollVertically() = true

            override fun canScrollHorizontally() = false

        }
    }

    private fun addPodcasts(list: ArrayList<Podcast>) {
        // A null context means release has run, so late network results are dropped here.
        if (context == null)
            return

        // The section is shown only when there is something to list
        if (list.size > 0) {
            progressVisibility.set(View.VISIBLE)
        } else {
            progressVisibility.set(View.GONE)
        }

        podcasts.addAll(list)

        for (it in list) {
            items!!.add(PodcastItem(it))
        }
        // Gets the limit together with the total item count after this batch, for example limit 5
        // and 12 items.
        updatePlayVisibility(itemLimit, items!!.size)
        adapter?.notifyDataSetChanged()
    }

    fun setItemLimit(itemLimit: Int) {
        this.itemLimit = itemLimit
    }

    open fun release() {
        // Cancelling first keeps a pending response from arriving after the references below are
        // cleared.
        if (call != null) {
            call?.cancel()
        }
        listener = null
        context = null
        layoutManager = null

        if (adapter != null)
            adapter?.clearListener()

        items?.clear()
        items = null
    }

    /**
     * Adapts a Podcast to the carousel item shape the shared adapter renders.
     */
    protected class PodcastItem(item: Podcast) : BaseCarouselItem<Podcast>(item) {

        override fun getItemId(): String? {
            // The id is turned into a string because the carousel expects string ids.
            return data.id.toString()
        }


        override fun getTitle(): String? {
            return data.name
        }

        override fun getImageUrl(): String? {
            // The raw image URL goes through FizyUtils.getCodedValue with 320 before it is loaded.
            return FizyUtils.getCodedValue(data.imageUrl, 320)
        }

        override fun getSubtitle(): String? {
            return data.publisher
        }

        override fun getPlaceholderResId(): Int {
            return R.drawable.placeholder_list_large
        }
    }

    fun showPodcasts(podcasts: ArrayList<Podcast>) {
        addPodcasts(podcasts)
    }

    fun loadPodcasts(call: Call<ApiResponse<ArrayList<Podcast>>>) {
        this.call = call
        call.enqueue(object : ApiCallback<ApiResponse<ArrayList<Podcast>>>() {

            override fun onSuccess(call: Call<ApiResponse<ArrayList<Podcast>>>?, response: Response<ApiResponse<ArrayList<Podcast>>>?) {
                // The page from the response body replaces the stored page, and pageNumber counts
                // the successful loads.
                page = response?.body()?.page
                pageNumber++
                response?.body()?.result?.let { addPodcasts(it) }
            }

            // Failures are ignored, so the lists and page remain as they were.
            override fun handleError(call: Call<ApiResponse<ArrayList<Podcast>>>?, throwable: Throwable?) {
            }

        })

    }

    open fun createAdapter(@LayoutRes layoutResId: Int): RecyclerView.Adapter<*> {
        // The adapter gets the same items list, but itemLimit as it stands now; a later
        // setItemLimit does not reach an adapter that already exists.
        adapter = BaseRecyclerAdapter(items, layoutResId, listener, itemLimit)
        return adapter!!
    }

    open fun getLayoutManager(): RecyclerView.LayoutManager {
        return layoutManager!!
    }

    fun onShowAllClick(view: View?) {
        listener?.onShowAllClick(podcasts)
    }
}
