/*
 * Keeps one PodcastDetailAdapter inside a ConcatAdapter and builds it lazily from
 * PodcastAdapterHolderData. The first bind creates the adapter from every argument and adds it to
 * concatAdapter. Later binds only replace its podcast, so the trailer, episodes, listeners,
 * colour, flags, scope and resource provider given in those calls are ignored.
 */
package com.sysabex.gncplay.view.fragment.podcast

import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import kotlinx.coroutines.CoroutineScope
import com.sysabex.gncplay.util.ResourceProvider
import app.podcast.ui.CategorySelectListener
import app.podcast.ui.PodcastDetailAdapter

class PodcastAdapterHolder {
    private var podcastAdapter: PodcastDetailAdapter? = null
    /**
     * Attach this to the RecyclerView; it gains its single child on the first bind.
     */
    val concatAdapter = ConcatAdapter()

    fun bind(
        adapterHolderData: PodcastAdapterHolderData,
        viewOnClickListener: View.OnClickListener,
        podcastCategoryListener: CategorySelectListener,
        dominantColor: Int,
        isOffline: Boolean,
        isNetworkConnected: Boolean,
        scope: CoroutineScope,
        resourceProvider: ResourceProvider
    ) {
        podcastAdapter.let {
            if (it == null) {
                podcastAdapter = PodcastDetailAdapter(
                    adapterHolderData.podcast,
                    adapterHolderData.trailer,
                    adapterHolderData.episodeWrapperList.toMutableList(),
                    viewOnClickListener,
                    podcastCategoryListener,
                    dominantColor,
                    isOffline,
                    isNetworkConnected,
                    scope,
                    resourceProvider
                ).also {
                    concatAdapter.addAdapter(it)
                }
            } else {
                it.podcast = adapterHolderData.podcast
            }
        }
    }
}
