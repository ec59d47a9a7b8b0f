/*
 * Hosts the "see more" page of a discovery section as a Compose screen, with a view model that
 * holds the section's items, title, container key and theme name. The two factories pack the
 * section data into arguments, onCreate hands that bundle to the view model, and the screen then
 * calls back into this fragment for item clicks, play presses, paging and back navigation. Clicks
 * open detail fragments, added on top of this one, or start playback through the base fragment's
 * helpers. Each time the view is created, a screen-view event is sent under the screenName
 * argument.
 */
package com.sysabex.gncplay.view.fragment.discovery.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.analytics.events.extensions.asThemeDetailBundle
import discovery.compose.FizySectionItem
import app.compose.toolbar.ItemDisplayType
import com.sysabex.gncplay.view.activity.playRadioList
import com.sysabex.gncplay.view.fragment.album.AlbumDetailFragment
import com.sysabex.gncplay.view.fragment.artist.ArtistMainFragment
import com.sysabex.gncplay.view.fragment.audiobook.main.AudiobookDetailFragment
import com.sysabex.gncplay.view.fragment.base.MediaBaseFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.gncplay.view.fragment.podcast.PodcastDetailFragment
import com.sysabex.gncplay.view.fragment.podcast.episode.EpisodeDetailFragment
import com.sysabex.model.Album
import com.sysabex.model.AudioBook
import com.sysabex.model.BasicPlaylistItem
import com.sysabex.model.Episode
import com.sysabex.model.Playlist
import com.sysabex.model.Podcast
import com.sysabex.model.Radio
import com.sysabex.model.Video
import com.sysabex.model.base.FizyMediaSource
import com.sysabex.model.api.ContainerConstant
import discover.ui.DiscoverMoreScreen
import app.dratadex.toWrapper
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import app.audiobook2.PlayerStateFlows
import app.theme.ComposeTheme

class DiscoverMoreFragment : MediaBaseFragment() {

    /**
     * Built lazily, so the factory first runs at the view model's first use in onCreate, when the
     * fragment is attached and requireContext() does not throw.
     */
    val viewModel: DiscoverViewModel by viewModels {
        DiscoverViewModel.createFactory(requireContext())
    }

    companion object {
        /**
         * Builds a page for a plain section. The blank container key and -1 page count are
         * defaults for callers without them. bundleOf throws IllegalArgumentException if itemList
         * or viewType is of a type a Bundle cannot hold, such as a list that is not Serializable.
         */
        @JvmStatic
        fun getInstance(
            containerKey: String,
            topiaContainerKey: String = "",
            title: String,
            itemList: List<*>,
            screenName: String,
            numOfPages: Int = -1,
            viewType: ItemDisplayType
        ): DiscoverMoreFragment {
            return DiscoverMoreFragment().apply {
                arguments = bundleOf(
                    "containerKey" to containerKey,
                    "topiaContainerKey" to topiaContainerKey,
                    "title" to title,
                    "itemList" to itemList,
                    "screenName" to screenName,
                    "numOfPages" to numOfPages,
                    "viewType" to viewType
                )
            }
        }

        /**
         * Same as getInstance, but with no topiaContainerKey and with THEME_ID and THEME_NAME
         * added, so the page can carry a theme for playlist opening and analytics.
         */
        @JvmStatic
        fun createWithTheme(
            containerKey: String,
            title: String,
            itemList: List<*>,
            screenName: String,
            numOfPages: Int,
            viewType: ItemDisplayType,
            themeId: String,
            themeName: String
        ): DiscoverMoreFragment {
            return DiscoverMoreFragment().apply {
                arguments = bundleOf(
                    "containerKey" to containerKey,
                    "title" to title,
                    "itemList" to itemList,
                    "screenName" to screenName,
                    "numOfPages" to numOfPages,
                    "viewType" to viewType,
                    "THEME_ID" to themeId,
                    "THEME_NAME" to themeName
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, the view model is left without restored section data.
        arguments?.let {
            viewModel.restoreArguments(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition follows the fragment's view lifecycle, which ends before the
            // fragment's own, so it is disposed when the view is torn down.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                ComposeTheme {
                    // Item and play callbacks point back at this fragment, while paging goes
                    // straight to the view model.
                    DiscoverMoreScreen(
                        viewModel = viewModel,
                        onClickSectionItem = ::onItemClick,
                        onClickPlay = ::onItemPlayClick,
                        loadMore = viewModel::loadNextPage,
                        onBackClick = ::back,
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so a recreated view sends another screen view.
        sendAnalytics()
    }

    override fun getToolbarOptions(): ToolbarOptions {
        return ToolbarOptions.getDefaultOptions()
    }

    /**
     * An item with an empty id does nothing. An "ARTIST" type opens by name, while an "ALBUM" type
     * and every other type, known or not, use the container key, so anything that is not an artist
     * or album opens as a playlist.
     */
    private fun handleBasicPlaylistItem(item: BasicPlaylistItem, containerName: String) {
        if (item.id.isNotEmpty()) {
            when (item.type) {
                "ARTIST" -> {
                    showArtist(item.id, item.name)
                }
                "ALBUM" -> {
                    showAlbum(item.id, containerName)
                }
                else -> {
                    showPlaylist(item.id, containerName)
                }
            }
        }
    }

    /**
     * Requires every entry in items to hold an Episode, because each one is cast to build the
     * queue; one non-episode entry throws ClassCastException.
     */
    private fun handleEpisode(episode: Episode, items: List<FizySectionItem<*>>, screenName: String) {
        val episodeWrapper = items.map {
            (it.item as Episode).toWrapper((it.item as Episode).podcast)
        }
        val mediaSourceData =
            mediaSourceCreator.createEpisodeSource(episode.toWrapper(episode.podcast), screenName)
        // The screen name is written onto the source before playback, so the play is credited to
        // this page.
        val fizyMediaSource = mediaSourceData.fizyMediaSource.also {
            it.actionFrom = screenName
        }
        val currentState = PlayerStateFlows.playerState.value
        // Pressing play on the episode already loaded in the player toggles play and pause instead
        // of restarting it. The player's media id is a string, hence the conversion of the episode
        // id.
        if (currentState?.mediaId == episode.id.toString()) {
            playPause()
        } else {
            // Otherwise playback starts at the chosen episode, with every episode on the page as
            // the queue.
            playWithQueue(episode.toWrapper(episode.podcast), ArrayList(episodeWrapper), mediaSourceData.sourceString, fizyMediaSource)
        }
    }

    private fun onItemClick(item: FizySectionItem<*>) {
        // Any item type not listed here falls through silently, as the when has no else branch.
        when (val mediaItem = item.item) {
            is Podcast -> {
                showPodcast(mediaItem.id, viewModel.containerKey)
            }
            is Episode -> {
                // An episode needs its podcast id too, to open the detail inside its podcast.
                showEpisode(mediaItem.podcastId, mediaItem.id.toString(), viewModel.containerKey)
            }
            is Playlist -> {
                showPlaylist(mediaItem.id, viewModel.containerKey)
            }
            is Album -> {
                showAlbum(mediaItem.id, viewModel.containerKey)
            }
            is Radio -> {
                playRadio(mediaItem)
            }
            is BasicPlaylistItem -> {
                handleBasicPlaylistItem(mediaItem, viewModel.containerKey)
            }
            is AudioBook -> {
                showAudioBook(mediaItem.id, viewModel.containerKey)
            }
            // A video card's options icon: the video's options, as the home's video cards open them.
            is Video -> {
                showVideoCardOptions(mediaItem)
            }
        }
    }

    private fun onItemPlayClick(item: FizySectionItem<*>, items: List<FizySectionItem<*>>) {
        // placeholder items are not playable
        if (item.title == "fake") return
        // The page title, not the screenName argument, serves as the source name for episode
        // playback.
        val screenName = viewModel.title.value
        // Only episodes and videos respond to the play button; other item types are ignored.
        when (val mediaItem = item.item) {
            is Episode -> {
                handleEpisode(mediaItem, items, screenName)
            }
            is Video -> {
                // With the page's videos as the queue, as the home's video section plays them.
                val source = mediaSourceCreator.create(FizyMediaSource.WATCH_FROM_RECENT_RELEASED_GLOBAL.source)
                // Only Video items go into the queue; other types on the page are dropped, so the
                // queue can be shorter than the page.
                val videos = ArrayList(items.map { it.item }.filterIsInstance<Video>())
                playWithQueue(mediaItem, videos, source.sourceString, source.fizyMediaSource)
            }
        }
    }

    private fun playRadio(radio: Radio) {
        // Uses the view model's current item list, not the list the screen passed, so every loaded
        // radio becomes the playable list.
        val itemList = viewModel.items.value.map {
            it.item
        }
        // The cast checks no elements, so this relies on the page holding only Radio items.
        @Suppress("UNCHECKED_CAST")
        playRadioList(activity, radio, itemList as List<Radio>)
    }

    private fun showAlbum(albumId: String, containerName: String) {
        // ADD keeps this page under the album detail, so going back returns to the same list.
        showFragment(
            FragmentConfig.FragmentTransactionBuilder(context)
                .setFragment(
                    AlbumDetailFragment.newInstanceByAlbumId(
                        albumId,
                        ContainerConstant(
                            containerName
                        )
                    )
                )
                .setTransactionType(
                    TransactionType.ADD
                )
                .build()
        )
    }

    private fun showArtist(artistId: String, artistName: String) {
        showFragment(
            FragmentConfig.FragmentTransactionBuilder(context)
                .setFragment(ArtistMainFragment.newInstance(artistId, artistName))
                .setTransactionType(
                    TransactionType.ADD
                )
                .build()
        )
    }

    private fun showAudioBook(audioBookId: Long, containerName: String) {
        // Unlike the other openers, this one uses requireContext(), which throws if the fragment
        // is detached when the click arrives.
        showFragment(
            FragmentConfig.FragmentTransactionBuilder(requireContext())
                .setFragment(
                    AudiobookDetailFragment.getInstance(
                        audioBookId,
                        container = containerName
                    )
                )
                .setTransactionType(
                    TransactionType.ADD
                )
                .build()
        )
    }

    private fun showEpisode(podcastId: Long, episodeId: String, containerName: String) {
        showFragment(
            FragmentConfig.FragmentTransactionBuilder(context)
                .setFragment(
                    EpisodeDetailFragment.getInstance(
                        podcastId,
                        episodeId, container = containerName
                    )
                )
                .setTransactionType(
                    TransactionType.ADD
                )
                .build()
        )
    }

    private fun showPlaylist(playlistId: String, containerName: String) {
        // A themed page opens the playlist by theme and ignores containerName; an empty theme name
        // falls back to opening it in the container.
        val themeName = viewModel.themeName
        if (themeName.isNotEmpty()) {
            showFragment(
                FragmentConfig.FragmentTransactionBuilder(context)
                    .setFragment(
                        NewSongListDetailFragment.getInstance(
                            playlistId,
                            themeName = themeName
                        )
                    )
                    .setTransactionType(
                        TransactionType.ADD
                    )
                    .build()
            )
        } else {
            showFragment(
                FragmentConfig.FragmentTransactionBuilder(context)
                    .setFragment(
                        NewSongListDetailFragment.createForPlaylistInContainer(
                            playlistId,
                            containerName
                        )
                    )
                    .setTransactionType(
                        TransactionType.ADD
                    )
                    .build()
            )
        }
    }

    private fun showPodcast(podcastId: Long, containerName: String) {
        showFragment(
            FragmentConfig.FragmentTransactionBuilder(context)
                .setFragment(
                    PodcastDetailFragment.getInstance(
                        podcastId,
                        container = containerName
                    )
                )
                .setTransactionType(
                    TransactionType.ADD
                )
                .build()
        )
    }

    /**
     * Falls back to an empty title when arguments or the screenName key are missing.
     */
    override fun getAnalyticsTitle(): String = arguments?.getString("screenName") ?: ""

    /**
     * Returns a theme-detail bundle only for themed pages; for others it returns null and the
     * screen event carries no extra parameters.
     */
    fun provideFireBaseBundle(): Bundle? {
        val themeName = viewModel.themeName
        return if (themeName.isNotEmpty()) {
            asThemeDetailBundle(themeName)
        } else {
            null
        }
    }

    /**
     * Both events use the same title; only the second carries the theme bundle.
     */
    override fun sendAnalytics() {
        sendFirebaseScreenView(getAnalyticsTitle())
        AnalyticsManagerV1.sendScreenName(getAnalyticsTitle(), provideFireBaseBundle())
    }
}
