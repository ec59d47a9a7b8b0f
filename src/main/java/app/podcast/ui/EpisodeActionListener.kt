/*
 * Callbacks for episode row actions; onLikeClicked takes onComplete so the receiver can signal
 * when its work is finished.
 */
package app.podcast.ui

import com.sysabex.model.EpisodeWrapper

interface EpisodeActionListener {
	fun onDownloadClicked(item: EpisodeWrapper)

	fun onOptionsSelected(item: EpisodeWrapper)

	fun onShareClicked(item: EpisodeWrapper)

	fun onItemSelected(item: EpisodeWrapper)

    fun onItemSelected(item: EpisodeWrapper, items: List<EpisodeWrapper>)

    fun onLikeClicked(item: EpisodeWrapper, onComplete: (() -> Unit))

	fun onFilterCompleted()
}
