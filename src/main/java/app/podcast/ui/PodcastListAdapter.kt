/*
 * Shows carousel items that wrap podcasts as large linear rows inflated through data binding, with
 * a touch animation on each row. Tapping a row passes the wrapped podcast to the optional
 * PodcastItemListener.
 */
package app.podcast.ui

import com.sysabex.gncplay.view.adapter.recyclerAdapter.touchanim.TouchAnimationListener
import app.carousel.BaseCarouselItem
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.gncplay.AppResources
import com.sysabex.model.Podcast
import viewholder.BaseViewHolder

class PodcastListAdapter(var list: List<BaseCarouselItem<Podcast>>,
                         val listener: PodcastItemListener?)
    : RecyclerView.Adapter<PodcastListAdapter.PodcastViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PodcastViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The generic ViewDataBinding lets the holder set the row's variable by id without a
        // generated binding class.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater,
                AppResources.layout.row_playlist_linear_large, parent, false)

        return PodcastViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PodcastViewHolder, position: Int) {
        val item = list[position]

        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class PodcastViewHolder(private val binding: ViewDataBinding) : BaseViewHolder<BaseCarouselItem<Podcast>>(binding) {

        fun bind(item: BaseCarouselItem<Podcast>?) {
            // hands the carousel item to the row layout's data-binding variable
            binding.setVariable(7, item)
            binding.root.setOnClickListener { view -> handleItemClick((item), view) }
            // Click and touch listeners are replaced on every bind, so a recycled row never
            // reports the item it showed before.
            binding.root.setOnTouchListener(TouchAnimationListener())
        }

        private fun handleItemClick(item: BaseCarouselItem<Podcast>?, view: View) {
            // A click on a null item or on an item with null data is dropped, and a null listener
            // also makes the click do nothing.
            val selectedItem = item?.data ?: return

            listener?.onItemSelected(selectedItem)
        }
    }

    /**
     * Callback that receives the unwrapped Podcast rather than the carousel item.
     */
    interface PodcastItemListener {
        fun onItemSelected(item: Podcast)
    }
}
