/*
 * Maps a fixed set of popular-content names to DiscoverMoreFragment sheets. For a recognized name,
 * openPopularContainer picks the container key, title resource, screen-name resource and display
 * type. addContainerRow turns them into an ADD transaction added to the back stack and passes it
 * to the listener. Unlike the other openers here, it launches no coroutine and does no loading, so
 * the transaction is built and shown on the calling thread. An unrecognized name does nothing.
 */
package app.discover

import android.content.Context
import app.album.NavigationController
import app.compose.toolbar.ItemDisplayType
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.TransactionType
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.view.fragment.discovery.main.DiscoverMoreFragment
import com.sysabex.model.api.ContainerConstants
import kotlinx.coroutines.CoroutineScope

class PopularContainerOpener(scope: CoroutineScope, context: Context?) : ScopedContextHolder(scope, context) {


    /**
     * Creates the fragment with an empty item list and only the container key to identify the
     * content. displayType defaults to SQUARE, so most callers omit it.
     */
    private fun addContainerRow(
        tag: String?,
        listener: NavigationController.NavigationListener,
        key: String,
        title: String,
        screenName: String,
        displayType: ItemDisplayType = ItemDisplayType.SQUARE
    ) {
        val fragment = DiscoverMoreFragment.getInstance(
            containerKey = key,
            title = title,
            itemList = emptyList<Any>(),
            screenName = screenName,
            numOfPages = -1,
            viewType = displayType
        )
        // The back stack is requested here, which the theme and podcast category openers do not
        // set.
        val config = FragmentConfig.FragmentTransactionBuilder(context)
            .setFragment(fragment)
            .setAddToBackStack(true)
            .setTransactionType(TransactionType.ADD)
            .build()
        listener.showSheet(config, tag)
    }

    fun openPopularContainer(containerName: String, tag: String?, listener: NavigationController.NavigationListener) {
        // Names are matched exactly and case-sensitively. For example, "popularPlaylist" maps to
        // POPULAR_PLAYLISTS with a separate screen-name string, while "PopularPlaylist" matches no
        // branch and opens nothing.
        when (containerName) {
            "popularPodcastEpisodes" -> {
                // Title and screen name share one string resource in this branch, as in every
                // branch except popularPlaylist.
                addContainerRow(
                    tag = tag,
                    listener = listener,
                    key = ContainerConstants.DAILY_POPULAR_PODCAST_EPISODE.key,
                    title = FizyUtils.getTurkishString(R.string.podcastEpisodePopularDaily),
                    screenName = FizyUtils.getTurkishString(R.string.podcastEpisodePopularDaily)
                )
            }
            "thisWeekPopularPodcastEpisodes" -> {
                addContainerRow(
                    tag = tag,
                    listener = listener,
                    key = ContainerConstants.THIS_WEEK_POPULAR_PODCAST.key,
                    title = FizyUtils.getTurkishString(R.string.podcastPopularThisWeek),
                    screenName = FizyUtils.getTurkishString(R.string.podcastPopularThisWeek)
                )
            }
            "popularPlaylist" -> {
                addContainerRow(
                    tag = tag,
                    listener = listener,
                    key = ContainerConstants.POPULAR_PLAYLISTS.key,
                    title = FizyUtils.getTurkishString(R.string.popular_lists),
                    screenName = FizyUtils.getTurkishString(R.string.firebase_screen_name_popular_lists)
                )
            }
            "thisWeekPopularAudioBooks" -> {
                // This is the only branch that overrides the default display type, passing
                // SQUARE_WITH_BG_COLOR_LARGE_SUBTITLE.
                addContainerRow(
                    tag = tag,
                    listener = listener,
                    key = ContainerConstants.THIS_WEEK_POPULAR_AUDIOBOOK.key,
                    title = FizyUtils.getTurkishString(R.string.audioBookPopularThisWeek),
                    screenName = FizyUtils.getTurkishString(R.string.audioBookPopularThisWeek),
                    displayType = ItemDisplayType.SQUARE_WITH_BG_COLOR_LARGE_SUBTITLE
                )
            }
            "top50PopularAudioBooks" -> {
                addContainerRow(
                    tag = tag,
                    listener = listener,
                    key = ContainerConstants.TOP_50_POPULAR_AUDIOBOOK.key,
                    title = FizyUtils.getTurkishString(R.string.audioBookTop50Popular),
                    screenName = FizyUtils.getTurkishString(R.string.audioBookTop50Popular)
                )
            }
        }
    }
}
