/*
 * Shows a list of podcast episodes in a RecyclerView and sends each row's clicks to an
 * EpisodeActionListener. A full bind fills every view of a row. A payload bind redraws only one
 * part of the row: like, playing, listened or download. The adapter keeps two lists:
 * originalEpisodes is a copy of the constructor list, and episodes is what the rows currently
 * show. updateEpisodes and the Filter replace episodes, and the Filter always computes its result
 * from originalEpisodes. The Filter then calls notifyDataSetChanged and onFilterCompleted.
 */
package app.podcast.ui

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.gncplay.R
import com.sysabex.model.EpisodeState
import com.sysabex.model.EpisodeWrapper
import app.databinding.EpisodeItemBinding
import app.download3.DownloadProgress
import app.download3.DownloadStateRepositoryImpl
import app.extensions.MediaUtils
import app.paging.BindingAdapters

/**
 * scope is not used by the adapter itself; bind passes it to seekBar and remainTimeView so they
 * can run their own work.
 */
class EpisodeAdapter(
    list: List<EpisodeWrapper>,
    val scope: LifecycleCoroutineScope,
    val episodeListener: EpisodeActionListener
) : RecyclerView.Adapter<EpisodeAdapter.EpisodeViewHolder>(), Filterable {

    /**
     * A payload marker with no data. onBindViewHolder matches payloads with an `is` check, so any
     * instance works; the shared instance just avoids allocating a new one per notify.
     */
    class LikeStateChanged {
        companion object {
            val instance = LikeStateChanged()
        }
    }

    class ListenStateChanged {
        companion object {
            val instance = ListenStateChanged()
        }
    }

    /**
     * Carries the new progress so the payload path can redraw the download button without asking
     * the repository.
     */
    internal data class DownloadStateChanged(val progress: DownloadProgress)

    class PlayingStateChanged {
        companion object {
            val instance = PlayingStateChanged()
        }
    }

    /**
     * A copy of the constructor list. Later changes to the caller's list do not reach the adapter.
     */
    val originalEpisodes: MutableList<EpisodeWrapper> = list.toMutableList()

    /**
     * This assigns the same list object, not a copy, so both names point to one list until
     * episodes is reassigned.
     */
    var episodes = originalEpisodes

    /**
     * Shows [list] in place of the current rows (the "downloaded" filter's stored episodes); the
     * original list stays, so the "all" filter brings every episode back. The caller notifies.
     */
    fun updateEpisodes(list: List<EpisodeWrapper>) {
        // toMutableList builds a new list, so originalEpisodes is left as it was.
        episodes = list.toMutableList()
    }

    inner class EpisodeViewHolder(
        val binding: EpisodeItemBinding
    ) : RecyclerView.ViewHolder(binding.getRoot()) {

        /**
         * Every view and listener is set on each bind because ViewHolders are recycled. Without
         * that, a row would keep the text, alpha or click targets of the episode it showed before.
         * Each listener captures the episodeWrapper of this bind.
         */
        fun bind(episodeWrapper: EpisodeWrapper) {
            val adapter = this@EpisodeAdapter
            binding.totalTimeText.setText(episodeWrapper.name.trim())
            binding.currentTimeText.setText(episodeWrapper.podcastName.trim())
            binding.subtitleText.setText(HtmlCompat.fromHtml(episodeWrapper.description.trim(), 0))
            binding.titleText.setText(episodeWrapper.getPublishDateStrRelative())
            if (episodeWrapper.videoPodcast == null) {
                binding.videocast.setVisibility(View.GONE)
            } else {
                binding.videocast.setVisibility(View.VISIBLE)
            }
            BindingAdapters.bindCoverViewWithTransform(
                binding.coverImage,
                episodeWrapper.imageUrl,
                R.drawable.placeholder_list_large,
                episodeWrapper.id.toString()
            )
            val like = binding.nextIcon
            adapter.setLikeIcon(like, episodeWrapper.isLiked)
            like.setOnClickListener { onLikeClick(adapter, episodeWrapper, like, it) }
            binding.closeButton.setOnClickListener { onItemClick(adapter, episodeWrapper, it) }
            binding.moreIcon.setOnClickListener { onOptionsClick(adapter, episodeWrapper, it) }
            binding.root.setOnClickListener { onRowClick(adapter, episodeWrapper, it) }
            binding.downloadButton.setOnClickListener { onDownloadClick(adapter, episodeWrapper, it) }
            binding.prevIcon.setOnClickListener { onShareClick(adapter, episodeWrapper, it) }
            binding.seekBar.bindEpisode(episodeWrapper, adapter.scope)
            binding.remainTimeView.bindEpisode(episodeWrapper, adapter.scope)
            // The starting progress comes from the repository snapshot at bind time. Later changes
            // arrive as DownloadStateChanged payloads.
            adapter.applyProgress(
                binding,
                episodeWrapper,
                DownloadStateRepositoryImpl.getRepository().getSnapshot(episodeWrapper.id)
            )
            // These are the same helpers the payload path calls, so a full bind and a partial bind
            // draw those parts the same way.
            adapter.bindPlayingState(binding, episodeWrapper)
            adapter.bindLikeState(binding, episodeWrapper)
            adapter.bindListenState(binding, episodeWrapper)
            if (episodeWrapper.isExplicit()) {
                binding.remainTimeView.setExplicitView(true)
            } else {
                binding.remainTimeView.setExplicitView(false)
            }
            // Blocked rows are only dimmed to 0.3 alpha. Their click listeners stay set.
            if (MediaUtils.isExplicitBlocked(episodeWrapper)) {
                binding.root.setAlpha(0.3f)
            } else {
                binding.root.setAlpha(1.0f)
            }
        }

        private fun onShareClick(
            adapter: EpisodeAdapter,
            episode: EpisodeWrapper,
            v: View
        ) {
            adapter.episodeListener.onShareClicked(episode)
        }

        private fun onDownloadClick(
            adapter: EpisodeAdapter,
            episode: EpisodeWrapper,
            v: View
        ) {
            adapter.episodeListener.onDownloadClicked(episode)
        }

        private fun onRowClick(
            adapter: EpisodeAdapter,
            episode: EpisodeWrapper,
            v: View
        ) {
            adapter.episodeListener.onItemSelected(episode)
        }

        private fun onOptionsClick(
            adapter: EpisodeAdapter,
            episode: EpisodeWrapper,
            v: View
        ) {
            adapter.episodeListener.onOptionsSelected(episode)
        }

        private fun onItemClick(
            adapter: EpisodeAdapter,
            episode: EpisodeWrapper,
            v: View
        ) {
            // adapter.episodes is read when the click happens, not at bind time. The listener
            // therefore gets whatever list the filter or updateEpisodes has set by then.
            adapter.episodeListener.onItemSelected(episode, adapter.episodes)
        }

        private fun onLikeClick(
            adapter: EpisodeAdapter,
            episode: EpisodeWrapper,
            like: AppCompatImageView,
            v: View
        ) {
            // The callback reads episode.isLiked again when the listener invokes it, so the icon
            // shows the value the listener left on the wrapper.
            adapter.episodeListener.onLikeClicked(episode) {
                adapter.setLikeIcon(like, episode.isLiked)
            }
        }
    }

    override fun getItemCount(): Int {
        return episodes.size
    }

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        holder.bind(episodes[position])
    }

    /**
     * RecyclerView can merge several notifies into one payload list. Each payload is applied in
     * order, and payload types not listed here are ignored.
     */
    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            for (payload in payloads) {
                when (payload) {
                    is LikeStateChanged -> {
                        // A like change also redraws the seekBar, through bindLikeState, and the
                        // remainTimeView text, through bindDownloadState.
                        bindLikeState(holder.binding, episodes[position])
                        bindDownloadState(holder.binding, episodes[position])
                    }
                    is PlayingStateChanged -> bindPlayingState(holder.binding, episodes[position])
                    is ListenStateChanged -> bindListenState(holder.binding, episodes[position])
                    is DownloadStateChanged -> applyProgress(holder.binding, episodes[position], payload.progress)
                }
            }
        } else {
            // With no payloads, the base class calls the two-argument onBindViewHolder, which does
            // a full bind.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
        return EpisodeViewHolder(
            EpisodeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    fun bindDownloadState(binding: EpisodeItemBinding, episodeWrapper: EpisodeWrapper) {
        binding.remainTimeView.showEpisodeText(episodeWrapper)
    }

    /**
     * Only the progress is shown, on the download button. The episode argument does not affect
     * what is drawn here.
     */
    private fun applyProgress(binding: EpisodeItemBinding, episode: EpisodeWrapper, progress: DownloadProgress) {
        binding.downloadButton.showProgress(progress)
    }

    fun bindListenState(binding: EpisodeItemBinding, episodeWrapper: EpisodeWrapper) {
        // The relative publish date is set again because it is computed at the moment of binding.
        binding.titleText.setText(episodeWrapper.getPublishDateStrRelative())
        if (episodeWrapper.episodeState == EpisodeState.Listened) {
            binding.listenStateLayout.setVisibility(View.VISIBLE)
        } else {
            binding.listenStateLayout.setVisibility(View.GONE)
        }
    }

    fun bindPlayingState(binding: EpisodeItemBinding, episodeWrapper: EpisodeWrapper) {
        // A playing episode gets a pause icon on closeButton plus a visible animation. Otherwise
        // it gets a play icon and the animation is hidden.
        if (episodeWrapper.isPlaying) {
            binding.closeButton.setImageResource(R.drawable.ic_action_button_pause)
            binding.ivPlayingEpisodeAnim.setVisibility(View.VISIBLE)
        } else {
            binding.closeButton.setImageResource(R.drawable.ic_action_button_play)
            binding.ivPlayingEpisodeAnim.setVisibility(View.GONE)
        }
    }

    fun bindLikeState(binding: EpisodeItemBinding, episodeWrapper: EpisodeWrapper) {
        setLikeIcon(binding.nextIcon, episodeWrapper.isLiked)
        binding.seekBar.updateProgress(episodeWrapper)
    }

    /**
     * The tint is set on every call, together with the image, so a recycled view does not keep the
     * color from its previous state.
     */
    fun setLikeIcon(it: AppCompatImageView, isLiked: Boolean) {
        if (isLiked) {
            it.setImageResource(R.drawable.ic_add_library_enabled)
            it.setColorFilter(
                ContextCompat.getColor(it.getContext(), R.color.white),
                PorterDuff.Mode.SRC_IN
            )
        } else {
            it.setImageResource(R.drawable.ic_add_library_disabled)
            it.setColorFilter(
                ContextCompat.getColor(it.getContext(), R.color.white_70_opacity),
                PorterDuff.Mode.SRC_IN
            )
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            // "8" restores all episodes, "9" keeps only episodes not listened to yet
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // Any other constraint, null included, returns the current episodes unchanged.
                // Android runs performFiltering on a worker thread and publishResults on the main
                // thread.
                var result = episodes
                if (constraint == "8") {
                    result = originalEpisodes
                } else if (constraint == "9") {
                    // Example: with three original episodes of which one is NotListened, the
                    // result holds just that one. The listened-state filter always starts from
                    // originalEpisodes, never from the currently shown rows.
                    result = originalEpisodes.filter { it.episodeState == EpisodeState.NotListened } as MutableList<EpisodeWrapper>
                }
                val filterResults = FilterResults()
                filterResults.values = result
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // If the results have no values, the rows become an empty list.
                episodes = if (results?.values == null) {
                    ArrayList()
                } else {
                    results.values as MutableList<EpisodeWrapper>
                }
                // The listener is told only after the adapter has been notified of the new list.
                notifyDataSetChanged()
                episodeListener.onFilterCompleted()
            }
        }
    }
}
