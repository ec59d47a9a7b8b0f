package com.sysabex.gncplay.view.fragment.discovery.main

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.compose.toolbar.ContentItem
import app.compose.toolbar.Section
import app.document.type.PeltedorGroupItem
import app.filter.FilterType
import app.moreoptions.MoreOptionsDialog
import app.theme.ComposeTheme
import com.fentavio.peltedor.PeltedorListener
import com.fentavio.peltedor.PeltedorView
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.PermissionRequester
import com.sysabex.gncplay.util.ResourceProviderImpl
import com.sysabex.gncplay.view.activity.MainActivity
import com.sysabex.gncplay.view.activity.playRadioList
import com.sysabex.gncplay.view.fragment.album.AlbumDetailFragment
import com.sysabex.gncplay.view.fragment.artist.ArtistMainFragment
import com.sysabex.gncplay.view.fragment.audiobook.category.AudiobookCategoryBooksFragment
import com.sysabex.gncplay.view.fragment.audiobook.main.AudiobookDetailFragment
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import com.sysabex.gncplay.view.fragment.base.MediaBaseFragment
import com.sysabex.gncplay.view.fragment.dialog.CustomDialogFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.gncplay.view.fragment.podcast.PodcastDetailFragment
import com.sysabex.gncplay.view.fragment.podcast.category.PodcastCategoryFragment
import com.sysabex.gncplay.view.fragment.podcast.episode.EpisodeDetailFragment
import com.sysabex.model.Album
import com.sysabex.model.Artist
import com.sysabex.model.AudioBook
import com.sysabex.model.AudioBookCategoryInfo
import com.sysabex.model.BasicPlaylistItem
import com.sysabex.model.ContainerItem
import com.sysabex.model.Episode
import com.sysabex.model.MainTimelineItem
import com.sysabex.model.Mood
import com.sysabex.model.Playlist
import com.sysabex.model.Podcast
import com.sysabex.model.PodcastCategoryInfo
import com.sysabex.model.Radio
import com.sysabex.model.Video
import com.sysabex.model.api.ContainerConstant
import com.sysabex.model.base.FizyMediaSource
import discover.models.CategoryType
import discover.models.ExpandState
import discover.models.StableValue
import discover.ui.CombinedDiscoverClicks
import discover.ui.discoverScreen
import preferences.AppPreferences
import profile.FizyProfileHelper
import java.lang.ref.WeakReference

/**
 * The Compose home screen (NavigationController's home route): the Discover sections of the menu
 * that [DiscoverViewModel2] loads, drawn by [discoverScreen]. A card opens or plays what it holds, as
 * [DiscoverMoreFragment] does for the same items (a card without one opens its deep link through the
 * main activity); "see all" opens the section's list in [DiscoverMoreFragment].
 */
class DiscoverComposeFragment : MediaBaseFragment() {

    /**
     * Registered in onCreate (an activity result launcher must be registered before the fragment
     * starts); the home screen asks for the notification permission through it.
     */
    private lateinit var permissionRequester: PermissionRequester

    /** The mood meter's card asks for the camera through this one (as the moods section does). */
    private lateinit var cameraRequester: PermissionRequester

    private val viewModel: DiscoverViewModel2 by viewModels {
        DiscoverViewModelFactory(requireContext().applicationContext, permissionRequester)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissionRequester = PermissionRequester(this, requireActivity(), Manifest.permission.POST_NOTIFICATIONS)
        cameraRequester = PermissionRequester(this, requireActivity(), Manifest.permission.CAMERA)
        // A tab link's menu group (its category chosen), a story link (opened once the stories bar has its groups).
        if (savedInstanceState == null) {
            CategoryType.entries.firstOrNull { it.menuKey.equals(arguments?.getString("tab"), true) }
                ?.let(viewModel::onCategorySelected)
            viewModel.storyLink = arguments?.getString("storyLink").orEmpty()
        }
    }

    private val peltedorListener: StableValue<PeltedorListener> = StableValue(object : PeltedorListener {
        override fun peltedorLoaded(view: PeltedorView, groups: List<PeltedorGroupItem>) = viewModel.onPeltedorLoaded()
    })

    /**
     * Opens the page of what a card holds, in the section's container; a radio plays with the section's radios, a
     * mood opens one of its lists (or the mood meter), a timeline card what its type names. Anything else opens the
     * card's deep link.
     */
    private fun openItem(item: ContentItem<*>, section: Section) {
        val container = section.sectionKey
        when (val media = item.item) {
            is Playlist -> showFragment(NewSongListDetailFragment.createForPlaylistInContainer(media.id, container))
            is Album -> showFragment(AlbumDetailFragment.newInstanceByAlbumId(media.id, ContainerConstant(container)))
            is Artist -> showFragment(ArtistMainFragment.newInstance(media.id, media.name))
            is BasicPlaylistItem -> when (media.type) {
                "ARTIST" -> showFragment(ArtistMainFragment.newInstance(media.id, media.name))
                "ALBUM" -> showFragment(AlbumDetailFragment.newInstanceByAlbumId(media.id, ContainerConstant(container)))
                else -> showFragment(NewSongListDetailFragment.createForPlaylistInContainer(media.id, container))
            }
            is Podcast -> showFragment(PodcastDetailFragment.getInstance(media.id, container = container))
            is Episode -> showFragment(EpisodeDetailFragment.getInstance(media.podcastId, media.id.toString(), container = container))
            is AudioBook -> showFragment(AudiobookDetailFragment.getInstance(media.id, container = container))
            is Radio -> playRadioList(activity, media, itemsOf(section).filterIsInstance<Radio>())
            is Mood -> viewModel.openMood(media, onPlaylist = { playlist ->
                showFragment(NewSongListDetailFragment.getInstance(playlist.id, false, "", media.name, "", ""))
            }, onMoodMeter = {
                cameraRequester.runWithPermission {
                    CustomDialogFragment.Builder().setMode(11).build().show(parentFragmentManager, "MoodMeter")
                }
            })
            is PodcastCategoryInfo -> showFragment(PodcastCategoryFragment.newInstance(media.id.toString(), false, media.categoryText))
            is AudioBookCategoryInfo ->
                showFragment(AudiobookCategoryBooksFragment.newInstance(media.id.toString(), media.name, FilterType.CATEGORY.value))
            is ContainerItem -> when (media.type) {
                "PLAYLIST" -> showFragment(NewSongListDetailFragment.createForPlaylistInContainer(media.id, container))
                "EPISODE" -> showFragment(EpisodeDetailFragment.getInstance(media.parentId, media.id, container = container))
            }
            is MainTimelineItem -> when (media.type) {
                "PLAYLIST" -> media.id?.takeIf { it.isNotEmpty() }
                    ?.let { showFragment(NewSongListDetailFragment.createForPlaylistInContainer(it, container)) }
                "TIMELINE" -> openTimeline(container)
                "VIDEO" -> showTimelineVideo(media)
            }
            is Video -> playVideo(media, itemsOf(section))
            else -> (mActivity as? MainActivity)?.navigateToUrl(item.deeplink, false)
        }
    }

    private fun itemsOf(section: Section): List<Any?> = when (section) {
        is Section.ContainerSection -> section.list.map { it.item }
        is Section.TimeLineSection -> section.list.map { it.item }
        else -> emptyList()
    }

    /** A video card plays its video with the section's videos as the queue (the home's videos are recent releases). */
    private fun playVideo(video: Video, items: List<Any?>) {
        val source = mediaSourceCreator.create(FizyMediaSource.WATCH_FROM_RECENT_RELEASED_GLOBAL.source)
        playWithQueue(video, ArrayList(items.filterIsInstance<Video>()), source.sourceString, source.fizyMediaSource)
    }

    /** A video card's options button: the video's options, as the video rows offer them. */
    private fun showVideoOptions(item: ContentItem<*>, section: Section) {
        val video = item.item as? Video ?: return openItem(item, section)
        showVideoCardOptions(video)
    }

    /** The timeline summary, as its link (/timelineHistory) opens it; [container] names where it was opened from. */
    private fun openTimeline(container: String) {
        CustomDialogFragment.Builder().setMode(16).setContainerName(container).build()
            .show(parentFragmentManager, "timelineHistory")
        AnalyticsManagerV1.sendTimeLineHistoryEvent(container)
    }

    /** A timeline video card: the video in the timeline's video dialog, as the old home's timeline section shows it. */
    private fun showTimelineVideo(item: MainTimelineItem) {
        AppPreferences.init(requireContext())
        if (!AppPreferences.getInstance().isVideoWatched()) AppPreferences.getInstance().markVideoWatched()
        if (!item.videoUrl.isNullOrEmpty()) {
            CustomDialogFragment.Builder().setMode(17).setContainerName("timelineVideo")
                .setVideoInfo(item.artistId, item.artistName, item.artistImage, item.videoUrl)
                .build().show(parentFragmentManager, "timelineVideo")
        }
        AnalyticsManagerV1.sendTimeLineVideoEvent()
    }

    /** The campaign widget's card and its action open the widget's link. */
    private fun openCampaign() {
        (mActivity as? MainActivity)?.navigateToUrl(viewModel.campaignStateFlow.value.deeplinkUrl, false)
    }

    private fun openAll(section: Section) {
        val container = section as? Section.ContainerSection ?: return
        showFragment(
            DiscoverMoreFragment.getInstance(
                containerKey = container.key,
                topiaContainerKey = container.topiaKey,
                title = container.title,
                itemList = container.list.map { it.item },
                screenName = container.screenName,
                numOfPages = container.numOfPages,
                viewType = container.viewType
            )
        )
    }

    private val clicks by lazy {
        CombinedDiscoverClicks(
            onItemClick = { card, section -> openItem(card, section) },
            onAllItemsClick = { section -> openAll(section) },
            onUserProfileClick = {
                AnalyticsManagerV1.sendToolbarClick("Profile")
                FizyProfileHelper.openProfile(this)
            },
            onDiscoverCategoryClick = { type -> viewModel.onCategorySelected(type) },
            onComingTimelineClick = { container -> openTimeline(container) },
            onVideoItemPlayClick = { item, videos, section ->
                (item.item as? Video)?.let { playVideo(it, videos.map { video -> video.item }) } ?: openItem(item, section)
            },
            onVideoActionClick = { item, section -> showVideoOptions(item, section) },
            onFizyCampaignWidgetClick = { openCampaign() },
            onFizyCampaignWidgetDeepLinkClick = { openCampaign() },
            onFizyCampaignWidgetCloseClick = { viewModel.sheetStateFlow.value = ExpandState.NONE },
            onPeltedorUpated = { viewModel.onPeltedorUpdated() }
        )
    }

    private fun showFragment(fragment: BaseScreenFragment) {
        (mActivity as? MainActivity)?.showFragment(fragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeTheme {
                    discoverScreen(viewModel, clicks, peltedorListener)
                }
            }
        }
    }

    override fun sendAnalytics() {
        sendFirebaseScreenView(analyticsTitle)
    }

    override fun getAnalyticsTitle(): String =
        ResourceProviderImpl.getInstance().getString(R.string.firebase_screen_name_main_page)

    override fun getToolbarOptions(): ToolbarOptions =
        ToolbarOptions.Builder().setBackVisible(false).setMenuVisible(false).setSearchVisible(false).build()

    companion object {
        /** The stories bar's view, kept across recompositions of the home screen (weakly). */
        var peltedorViewReference: WeakReference<PeltedorView>? = null

        var peltedorView: PeltedorView?
            get() = peltedorViewReference?.get()
            set(value) {
                peltedorViewReference = value?.let { WeakReference(it) }
            }

        @JvmStatic
        @JvmOverloads
        fun newInstance(tab: String = "", storyLink: String = ""): DiscoverComposeFragment =
            DiscoverComposeFragment().apply { arguments = bundleOf("tab" to tab, "storyLink" to storyLink) }
    }
}

/** A home video card's options sheet (the home's sections and their "see all" page): the options the video rows offer. */
internal fun MediaBaseFragment.showVideoCardOptions(video: Video) {
    MoreOptionsDialog.Builder().withMedia(video)
        .withArtistList(video.artists)
        .withMediaList(arrayListOf(video))
        .withDataSource(mediaSourceCreator.create(FizyMediaSource.WATCH_FROM_RECENT_RELEASED_GLOBAL.source))
        .withAddToQueueOption()
        .withPlayNextOption().withAddToListOption()
        .withGoToArtistOption()
        .withShareOption()
        .build(null).show(childFragmentManager)
}
