/*
 * Builds a one-row header for a podcast page: share, notification and library buttons, the latest
 * episodes, a resizable description, category chips and an optional trailer. Every clickable part
 * reports to the same View.OnClickListener, so that listener tells actions apart by the view it
 * receives. The notification and library flags are fixed at construction, while podcast,
 * trailerEpisode and episodeList are vars read on each bind, so their changes appear only after
 * the row is rebound.
 */
package app.podcast.ui

import app.databinding.PodcastDescriptionItemBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.gncplay.AppResources
import com.sysabex.gncplay.util.setResizableText
import com.sysabex.model.EpisodeWrapper
import com.sysabex.model.Podcast
import kotlinx.coroutines.CoroutineScope
import com.sysabex.gncplay.util.ResourceProvider

class PodcastDetailAdapter(var podcast: Podcast,
                           var trailerEpisode: EpisodeWrapper?,
                           var episodeList: MutableList<EpisodeWrapper>,
                           private val viewOnClickListener: View.OnClickListener,
                           val podcastCategoryListener: CategorySelectListener,
                           val textColor: Int,
                           val notificationEnabled: Boolean,
                           val libraryEnabled: Boolean,
                           val scope: CoroutineScope,
                           private val resourceProvider: ResourceProvider)
    : RecyclerView.Adapter<PodcastDetailAdapter.PodcastDetailViewHolder>() {

    inner class PodcastDetailViewHolder(private val binding: PodcastDescriptionItemBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(podcast: Podcast, viewOnClickListener: View.OnClickListener) {
            binding.shareButton.setOnClickListener(viewOnClickListener)
            // The icon reflects notificationEnabled as it was passed in; this adapter does not
            // toggle it when the button is clicked.
            binding.notifyButton.apply {
                if (notificationEnabled) {
                    setImageResource(AppResources.drawable.ic_notification_enabled)
                } else {
                    setImageResource(AppResources.drawable.ic_notification_disabled)
                }
                setOnClickListener(viewOnClickListener)
            }
            binding.likeButton.apply {
                if (libraryEnabled) {
                    setImageResource(AppResources.drawable.ic_add_library_enabled)
                } else {
                    setImageResource(AppResources.drawable.ic_add_library_disabled)
                }
                setOnClickListener(viewOnClickListener)
            }

            // An empty episode list hides the latest-episode view with GONE so it takes no space;
            // otherwise the whole list and the coroutine scope are handed to that view.
            if (episodeList.isNotEmpty()) {
                with(binding.lastEpisodeView) {
                    visibility = View.VISIBLE
                    setBackgroundDominant(textColor)
                    bind(episodeList, scope)
                    listener = viewOnClickListener
                }
            } else {
                binding.lastEpisodeView.visibility = View.GONE
            }

            binding.podcastDescriptionTView.setResizableText(
                podcast.description,
                3,
				true,
                textColor
            )
            binding.podcastDescriptionTView.setLinkTextColor(textColor)

            podcast.categoryList?.let {
                if (it.isNotEmpty()) {
                    // A new CategoryAdapter is created on every bind, and its taps go to
                    // podcastCategoryListener; a null or empty list leaves the category list's
                    // adapter as it was.
                    binding.categoryRecyclerView.adapter = CategoryAdapter(it, podcastCategoryListener)
                }
            }

            if (trailerEpisode == null) {
                binding.trailerView.visibility = View.GONE
            } else {
                with(binding.trailerView) {
                    visibility = View.VISIBLE
                    // trailerEpisode is a var property, so Kotlin cannot smart-cast it after the
                    // null check above and needs !! here.
                    bind(trailerEpisode!!, scope)
                    listener = viewOnClickListener
                    visibility = View.VISIBLE
                }
            }

        }
    }

    override fun onBindViewHolder(holder: PodcastDetailViewHolder, position: Int) {
        holder.bind(podcast, viewOnClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PodcastDetailViewHolder {
        val binding = PodcastDescriptionItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PodcastDetailViewHolder(binding)
    }

    /**
     * The adapter always holds exactly one row, the header, whatever the number of episodes.
     */
    override fun getItemCount(): Int = 1
}
