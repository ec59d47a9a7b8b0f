/*
 * Binds podcasts into rows that show the trimmed name and description, the first category's
 * looked-up label in textColor, and a cover image; tapping a row forwards the podcast to the
 * PodcastSelectListener. Explicit podcasts get an inline icon in front of the summary. list and
 * textColor are vars read during binding, so new values show only on rows bound afterwards.
 */
package app.podcast.ui

import app.databinding.PodcastMoreItemBinding
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.paging.BindingAdapters
import com.sysabex.gncplay.App
import com.sysabex.gncplay.AppResources
import com.sysabex.model.Podcast

class MorePodcastAdapter(var list: List<Podcast>,
						 var textColor: Int,
                         val morePodcastListener: PodcastSelectListener)
    : RecyclerView.Adapter<MorePodcastAdapter.MorePodcastViewHolder>() {

    inner class MorePodcastViewHolder(private val binding: PodcastMoreItemBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(podcast: Podcast) {
            with(binding) {
                titleView.text = podcast.name.trim()
                val summary = podcast.description.trim()

                // The check compares with true, so both null and false take the plain-summary
                // path.
                if (podcast.isExplicit == true) {
                    val explicitDrawable =
                        App.instance.getDrawable(AppResources.drawable.icon_explicit)
                    if (explicitDrawable != null) {
                        // ImageSpan draws the drawable inside its bounds, so the bounds are set to
                        // the intrinsic size first; without this the icon would have no size.
                        explicitDrawable.setBounds(
                            0,
                            0,
                            explicitDrawable.intrinsicWidth,
                            explicitDrawable.intrinsicHeight
                        )

                        // A single space is the placeholder that the image span replaces (range 0
                        // to 1, bottom-aligned), followed by two spaces and the summary, so a
                        // summary "Daily news" yields 13 characters with the icon at index 0.
                        val builder = SpannableStringBuilder(" ").apply {
                            setSpan(
                                ImageSpan(explicitDrawable, 0),
                                0,
                                1,
                                0
                            )
                            append("  ")
                            append(summary)
                        }
                        summaryView.text = builder
                    } else {
                        summaryView.text = summary
                    }
                } else {
                    summaryView.text = summary
                }

                // Only the first category is shown; a null or empty category list passes an empty
                // identifier to the lookup.
                categoryView.text = App.instance.getStringByIdentifier(podcast.categoryList?.firstOrNull()?.description ?: "")
                categoryView.setTextColor(textColor)

                BindingAdapters.bindCoverViewWithTransform(
                    coverView,
                    podcast.imageUrl,
                    AppResources.drawable.placeholder_list_large,
                    podcast.id.toString()
                )

                root.setOnClickListener {
					handleItemClick(this@MorePodcastAdapter, podcast, it)
                }
            }
        }

    }

    override fun onBindViewHolder(holder: MorePodcastViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MorePodcastViewHolder {
        return MorePodcastViewHolder(
            PodcastMoreItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun getItemCount(): Int = list.size

	private fun handleItemClick(adapter: MorePodcastAdapter, item: Podcast, view: View) {
		adapter.morePodcastListener.onItemSelected(item)
	}
}
