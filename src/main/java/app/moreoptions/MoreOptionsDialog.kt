/*
 * Builds, shows and handles a bottom sheet of actions for one media item or a list. An
 * OptionsBuilder subclass gathers the content and the option ids into a MoreOptionsData, and build
 * puts it into the new sheet's arguments and attaches the listener. When the view is created, the
 * view model turns that data into rows and tiles, which the Compose screen draws. A tap goes
 * through onMenuItemClick: first the sheet's own action if it has one for that id, then the
 * listener, then dismissal. The screen-opening and queue actions need the parent fragment to be a
 * BaseScreenFragment or a MediaBaseFragment; under any other parent they do nothing.
 */
package app.moreoptions

import addtoplaylist.AddMediaToPlayListsBottomSheet
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.support.v4.media.session.MediaSessionCompat
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import app.navigation.FragmentConfig
import app.playlist7.PlaylistType
import app.theme.ComposeTheme
import app.ui.moreoptions.MoreOptionsBottomSheet
import app.ui.moreoptions.ViewMode
import com.sysabex.gncplay.auto.mediasource.MediaDataSource
import com.sysabex.gncplay.transition.TransactionType
import com.sysabex.gncplay.util.PopupDialogs
import com.sysabex.gncplay.view.fragment.album.AlbumDetailFragment
import com.sysabex.gncplay.view.fragment.artist.ArtistMainFragment
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import com.sysabex.gncplay.view.fragment.artist.biography.ArtistBiographyFragment
import com.sysabex.gncplay.view.fragment.base.MediaBaseFragment
import com.sysabex.gncplay.view.fragment.moreoptions.base.MoreOptionsData
import com.sysabex.gncplay.view.fragment.moreoptions.base.OptionActionMenu
import com.sysabex.gncplay.view.fragment.mymusic.mylists.song.MyListSongsFragment
import com.sysabex.gncplay.view.fragment.mymusic.mylists.video.MyListVideoFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.gncplay.view.fragment.podcast.PodcastDetailFragment
import com.sysabex.model.Album
import com.sysabex.model.Artist
import com.sysabex.model.EpisodeWrapper
import com.sysabex.model.AudioBook
import com.sysabex.model.Playlist
import com.sysabex.model.Podcast
import com.sysabex.model.Song
import com.sysabex.model.Video
import com.sysabex.model.VideoPlayList
import com.sysabex.model.base.BaseMedia
import com.sysabex.model.base.MediaItemMapper
import share.FizyShareDialog

/**
 * The "more options" sheet of songs, videos, episodes and lists. A [Builder] collects the content
 * (media, list, album, artists ...) and the numbered options; the sheet shows the list options as
 * rows and the bottom options as tiles ([FizyMoreOptionsScreen]). A tap runs the option's own
 * action where the sheet has one (queue, play next, share, go to album / artist / podcast, add to a
 * list, song / artist radio, the artist's biography), then tells the
 * [MoreOptionsListener] (the screen runs the options that change its own content: follow, edit,
 * delete, hide, remove, download ...) and closes the sheet.
 *
 * Option ids (the constants below): even/odd pairs are "do"/"undo" of one toggle
 * (follow 132/133 and 134/135, like 136/137, podcast 138/139, download 140/141).
 */
class MoreOptionsDialog : MoreOptionsBottomSheet() {

    /** Told of every option the user taps, with the sheet's data (media, list, flag ...). */
    interface MoreOptionsListener {
        /**
         * The sheet calls this after its own action for the id has run. data is null when the
         * sheet has no MoreOptionsData, and the listener is still called then.
         */
        fun onMoreOptionsItemClick(actionId: Int, data: MoreOptionsData?)
    }

    // Not kept across recreation: a recreated sheet runs only its own actions.
    private var listener: MoreOptionsListener? = null

    /**
     * Scoped to this fragment, so the built lists live as long as the sheet's view model does.
     */
    private val viewModel: MoreOptionsViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed with the
            // view and not only when the fragment is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeTheme {
                    // remember keeps one click holder across recompositions instead of building a
                    // new one each time the theme content runs.
                    val clicks = remember { CombinedMoreOptionsClicks(::onMenuItemClick, ::onPremiumClick) }
                    FizyMoreOptionsScreen(viewModel, clicks)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation and rebuilds both lists from the same data. A sheet without
        // data stays empty.
        moreOptionsData?.let { viewModel.initialize(requireContext(), it) }
    }

    /**
     * The order matters: the own action runs while the sheet is still attached, because openScreen
     * and share read parentFragment, activity and requireContext. Dismissal comes last for that
     * reason.
     */
    private fun onMenuItemClick(item: FizyMoreOptionsMenuItem) {
        val data = moreOptionsData
        if (data != null) runOwnAction(item.action, data)
        listener?.onMoreOptionsItemClick(item.action, data)
        // The state-loss variant does not throw if the host has already saved its state.
        dismissAllowingStateLoss()
    }

    /**
     * The premium header's tap shows the general upsell over the activity and closes the sheet.
     * The listener is not told.
     */
    private fun onPremiumClick() {
        PopupDialogs.showGeneralUpsell(activity)
        dismissAllowingStateLoss()
    }

    /** The actions the sheet runs itself; the others are the screen's (through the listener). */
    private fun runOwnAction(action: Int, data: MoreOptionsData) {
        // Ids not listed here (follow, like, delete, download ...) do nothing in the sheet and are
        // left to the listener.
        when (action) {
            ADD_TO_QUEUE -> addToQueue(data)
            PLAY_NEXT -> playNext(data)
            // A share with no media but an album shares the album. Example: album set and media
            // null gives SHARE_ALBUM, and a song set gives SHARE_MEDIA.
            SHARE_MEDIA -> share(data, if (data.media == null && data.album != null) FizyShareDialog.SHARE_ALBUM else FizyShareDialog.SHARE_MEDIA)
            SHARE_PLAYLIST -> share(data, FizyShareDialog.SHARE_PLAYLIST)
            SHARE_ARTIST -> share(data, FizyShareDialog.SHARE_ARTIST)
            SHARE_VIDEO_PLAYLIST -> share(data, FizyShareDialog.SHARE_VIDEO_PLAYLIST)
            SHARE_AUDIOBOOK -> share(data, FizyShareDialog.SHARE_AUDIOBOOK)
            // Uses the explicit album first, then the album of the media if the media is a Song.
            // Neither present opens nothing.
            GO_TO_ALBUM -> (data.album ?: (data.media as? com.sysabex.model.Song)?.album)?.let {
                openScreen(AlbumDetailFragment.newInstance(it))
            }
            // Picks the first artist found: the single artist, then the first of artistList, then
            // the media's first artist.
            GO_TO_ARTIST -> (data.artist ?: data.artistList.firstOrNull() ?: data.media?.artists?.firstOrNull())?.let {
                openScreen(ArtistMainFragment.newInstance(it.id, it.name))
            }
            // A song or an episode: the add-to-lists sheet (as the player's heart opens it); a video: the video lists.
            ADD_TO_LIST -> (data.media ?: data.mediaList?.singleOrNull())?.let { media ->
                if (media is Video) addToAList(data, arrayListOf(media))
                else AddMediaToPlayListsBottomSheet.newInstance(media)
                    .show(parentFragment?.childFragmentManager ?: activity?.supportFragmentManager ?: return, ADD_TO_LISTS_TAG)
            }
            // Adds the whole media list, and only when it has at least one item, which keeps
            // addToAList's first() from throwing. The list is copied into a new ArrayList.
            ADD_LIST_TO_LIST -> data.mediaList?.takeIf { it.isNotEmpty() }?.let { addToAList(data, ArrayList(it)) }
            // Only a Song with a radio id opens a radio. Other media, or a null id, do nothing.
            SONG_RADIO -> (data.media as? Song)?.songRadioId?.let(::openRadio)
            ARTIST_RADIO -> data.artist?.artistRadioId?.let(::openRadio)
            // A missing biography is passed as an empty string, so the screen still opens with the
            // artist's name.
            ARTIST_BIO -> data.artist?.let { openScreen(ArtistBiographyFragment.newInstance(it.name, data.artistBio.orEmpty())) }
            // Only an EpisodeWrapper leads to its podcast. Any other media type ignores the tap.
            GO_TO_PODCAST -> (data.media as? EpisodeWrapper)?.let { openScreen(PodcastDetailFragment.newInstance(it.podcastId)) }
        }
    }

    /** The user's lists, to pick the one that takes [medias] (page mode 1, as the older video list page opens them). */
    private fun addToAList(data: MoreOptionsData, medias: ArrayList<BaseMedia>) {
        // medias must not be empty. Both callers pass one item or a checked non-empty list. Either
        // a video list type or a first item that is a Video selects the video lists screen.
        openScreen(
            if (data.mediaPlayListType == PlaylistType.VIDEO_PLAYLIST || medias.first() is Video)
                MyListVideoFragment.newInstance(1, medias, data.videoPlaylist, 1)
            else MyListSongsFragment.newInstance(1, medias, data.playlist, 1)
        )
    }

    /** A radio is a list, opened as the artist page's radio button opens it; no id opens nothing. */
    private fun openRadio(radioId: String) {
        // An empty id opens nothing.
        if (radioId.isNotEmpty()) openScreen(NewSongListDetailFragment.getInstance(radioId))
    }

    private fun addToQueue(data: MoreOptionsData) {
        // Queue changes go through the parent fragment. Under any other parent the tap only
        // reaches the listener.
        val host = parentFragment as? MediaBaseFragment ?: return
        val source = data.mediaDataSource
        // The list wins over the single media. Each item gets its index as queue id, so three
        // songs get ids 0, 1 and 2. Each item is tagged with the source's strings, or nulls when
        // there is no source.
        val items = (data.mediaList ?: listOfNotNull(data.media)).mapIndexed { index, media ->
            MediaSessionCompat.QueueItem(
                MediaItemMapper.toMediaItem(media, source?.sourceString, source?.fizyMediaSource).description,
                index.toLong()
            )
        }
        host.addListToNext(items)
    }

    private fun playNext(data: MoreOptionsData) {
        val host = parentFragment as? MediaBaseFragment ?: return
        // Plays the single media next, or else the list's first item. With neither there is
        // nothing to do.
        val media = data.media ?: data.mediaList?.firstOrNull() ?: return
        val source = data.mediaDataSource
        host.addToNext(MediaItemMapper.toMediaItem(media, source?.sourceString, source?.fizyMediaSource).description)
    }

    private fun share(data: MoreOptionsData, shareType: Int) {
        // Prefers the parent's child manager, so the share dialog belongs to the hosting screen.
        // It falls back to the activity's manager, and with neither the share is skipped.
        val manager = parentFragment?.childFragmentManager ?: activity?.supportFragmentManager ?: return
        // The copy carries the share kind in action. The sheet's own data is left unchanged.
        FizyShareDialog.create(data.copy(action = shareType)).show(manager)
    }

    /**
     * Requires a BaseScreenFragment parent. The ADD transaction places the new screen over the
     * current one.
     */
    private fun openScreen(fragment: Fragment) {
        val host = parentFragment as? BaseScreenFragment ?: return
        host.showFragment(
            FragmentConfig.FragmentTransactionBuilder(requireContext())
                .setFragment(fragment)
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }

    /**
     * Collects the sheet's content and options, in the order they are added. [B] is the builder's
     * own type, so every call chains (also from Java) on a [Builder] or a [BottomSheetBuilder].
     */
    @Suppress("UNCHECKED_CAST")
    abstract class OptionsBuilder<B : OptionsBuilder<B>> {
        /**
         * Options in the order they were first added. This order becomes the order of the rows and
         * tiles.
         */
        private val options = ArrayList<OptionActionMenu>()
        private var media: BaseMedia? = null
        private var mediaList: List<BaseMedia>? = null
        private var dataSource: MediaDataSource? = null
        private var playlist: Playlist? = null
        private var videoPlaylist: VideoPlayList? = null
        private var album: Album? = null
        private var artist: Artist? = null
        /**
         * Never null: withArtistList turns null into an empty list.
         */
        private var artistList: List<Artist> = emptyList()
        private var audioBook: AudioBook? = null
        private var podcast: Podcast? = null
        private var title: String? = null
        private var flag: Boolean = false
        private var playlistType: PlaylistType = PlaylistType.NONE
        /**
         * Protected so BottomSheetBuilder can store one. Builder never sets it, so its build()
         * defaults to no listener.
         */
        protected var listener: MoreOptionsListener? = null

        /**
         * This unchecked cast holds because every subclass passes itself as B.
         */
        private fun self(): B = this as B

        private fun list(id: Int): B = option(id, ViewMode.LIST)
        private fun bottom(id: Int): B = option(id, ViewMode.BOTTOM)
        /**
         * The first mode wins for a repeated id. Example: withShare() and then withShareOption()
         * leave one SHARE_MEDIA tile.
         */
        private fun option(id: Int, mode: ViewMode): B {
            // One row per id, at the place it was first added.
            if (options.none { it.actionMenu == id }) options.add(OptionActionMenu(id, mode))
            return self()
        }

        fun withMedia(media: BaseMedia?): B { this.media = media; return self() }
        fun withMediaList(mediaList: List<BaseMedia>?): B { this.mediaList = mediaList; return self() }
        fun withListMedia(mediaList: List<BaseMedia>?): B = withMediaList(mediaList)
        fun withDataSource(dataSource: MediaDataSource?): B { this.dataSource = dataSource; return self() }
        fun withMediaDataSource(dataSource: MediaDataSource?): B = withDataSource(dataSource)
        fun withPlaylist(playlist: Playlist?): B { this.playlist = playlist; return self() }
        fun withVideoPlaylist(videoPlaylist: VideoPlayList?): B { this.videoPlaylist = videoPlaylist; return self() }
        fun withAlbum(album: Album?): B { this.album = album; return self() }
        fun withArtist(artist: Artist?): B { this.artist = artist; return self() }
        fun withArtistList(artists: List<Artist>?): B { this.artistList = artists ?: emptyList(); return self() }
        fun withArtists(artists: List<Artist>?): B = withArtistList(artists)
        fun withAudioBook(audioBook: AudioBook?): B { this.audioBook = audioBook; return self() }
        fun withPodcast(podcast: Podcast?): B { this.podcast = podcast; return self() }
        /** The artist's biography (the "artist bio" option shows it). */
        fun withTitle(title: String?): B { this.title = title; return self() }
        /** Whether the list is public (the publish option offers "make private" then). */
        fun withFlag(flag: Boolean): B { this.flag = flag; return self() }
        /**
         * Read back by addToAList, where VIDEO_PLAYLIST sends the media to the video lists.
         */
        fun withPlayListType(type: PlaylistType): B { this.playlistType = type; return self() }

        fun withAddToThisListOption(): B = list(ADD_TO_THIS_LIST)
        fun withPublishOption(): B = list(PUBLISH)
        fun withDeleteListOption(): B = list(DELETE_LIST)
        fun withGoToAlbumOption(): B = list(GO_TO_ALBUM)
        fun withSongRadioOption(): B = list(SONG_RADIO)
        /**
         * ADD_TO_LIST, PLAY_NEXT, the share ids, DOWNLOAD and REMOVE_DOWNLOAD are tiles. Every
         * other option is a row.
         */
        fun withAddToListOption(): B = bottom(ADD_TO_LIST)
        fun withRemoveFromListOption(): B = list(REMOVE_FROM_LIST)
        fun withHideOption(): B = list(HIDE)
        fun withPlayNextOption(): B = bottom(PLAY_NEXT)
        fun withEditListOption(): B = list(EDIT_LIST)
        fun withSharePlaylistOption(): B = bottom(SHARE_PLAYLIST)
        fun withArtistBioOption(): B = list(ARTIST_BIO)
        fun withArtistRadioOption(): B = list(ARTIST_RADIO)
        fun withShareArtistOption(): B = bottom(SHARE_ARTIST)
        fun withShareVideoPlaylistOption(): B = bottom(SHARE_VIDEO_PLAYLIST)
        fun withGoToPodcastOption(): B = list(GO_TO_PODCAST)
        fun withAddToMyEpisodesOption(): B = list(ADD_TO_MY_EPISODES)
        fun withFollowListOption(): B = list(FOLLOW_LIST)
        fun withUnfollowListOption(): B = list(UNFOLLOW_LIST)
        fun withFollowArtistOption(): B = list(FOLLOW_ARTIST)
        fun withUnfollowArtistOption(): B = list(UNFOLLOW_ARTIST)
        fun withLikePodcastOption(): B = list(LIKE_PODCAST)
        fun withUnlikePodcastOption(): B = list(UNLIKE_PODCAST)
        fun withSelectItemsOption(): B = list(SELECT_ITEMS)
        fun withOrganizeListOption(): B = list(ORGANIZE_LIST)
        fun withShareAudiobookOption(): B = bottom(SHARE_AUDIOBOOK)
        fun withMarkCompletedOption(): B = list(MARK_COMPLETED)

        // The album screens' options, and other names of those above.
        fun withLikeOption(): B = list(LIKE)
        fun withUnlikeOption(): B = list(UNLIKE)
        fun withDownloadOption(): B = bottom(DOWNLOAD)
        fun withRemoveOfflineOption(): B = bottom(REMOVE_DOWNLOAD)
        fun withShareOption(): B = bottom(SHARE_MEDIA)
        fun withShare(): B = withShareOption()
        fun withAddToQueueOption(): B = list(ADD_TO_QUEUE)
        fun withAddToQueue(): B = withAddToQueueOption()
        /**
         * Adds the ADD_LIST_TO_LIST row, which acts on the whole media list.
         */
        fun withAddToPlaylistOption(): B = list(ADD_LIST_TO_LIST)
        /**
         * Unlike the line above, this adds the single-media ADD_TO_LIST tile.
         */
        fun withAddToPlaylist(): B = withAddToListOption()
        fun withGoToArtistOption(): B = list(GO_TO_ARTIST)
        fun withGoToArtist(): B = withGoToArtistOption()
        fun withPlayNext(): B = withPlayNextOption()
        fun withSongRadio(): B = withSongRadioOption()

        /**
         * False until the first option is added. Setting content alone does not count.
         */
        fun hasOptions(): Boolean = options.isNotEmpty()

        /**
         * Copies every list into a new ArrayList, so later builder calls do not change data
         * already built. title goes out as artistBio and flag as isPublic.
         */
        fun createData(): MoreOptionsData = MoreOptionsData(
            optionActionMenuList = ArrayList(options),
            media = media,
            mediaList = mediaList?.let { ArrayList(it) },
            mediaDataSource = dataSource,
            playlist = playlist,
            album = album,
            artist = artist,
            artistList = ArrayList(artistList),
            videoPlaylist = videoPlaylist,
            podcast = podcast,
            isPublic = flag,
            mediaPlayListType = playlistType,
            artistBio = title,
            audiobook = audioBook
        )

        /**
         * Gives Java a no-argument build() that uses the stored listener.
         */
        @JvmOverloads
        fun build(listener: MoreOptionsListener? = this.listener): MoreOptionsDialog {
            val dialog = MoreOptionsDialog()
            dialog.arguments = dialog.createArguments(createData())
            // The listener lives only in this instance.
            dialog.listener = listener
            return dialog
        }

        fun create(listener: MoreOptionsListener?): MoreOptionsDialog = build(listener)
    }

    class Builder : OptionsBuilder<Builder>() {
        /**
         * The sheet this returns runs its own actions only, because it is built with a null
         * listener.
         */
        companion object {
            /** The sheet of a builder made elsewhere (a view model's), with no listener. */
            @JvmStatic
            fun forMediaData(builder: Builder): MoreOptionsDialog = builder.build(null)
        }
    }

    /** A builder that keeps its listener and shows the sheet itself (artist screens). */
    class BottomSheetBuilder : OptionsBuilder<BottomSheetBuilder>() {
        /**
         * The stored listener is used by showDialog and by the no-argument build.
         */
        fun setMoreOptionsListener(listener: MoreOptionsListener?): BottomSheetBuilder {
            this.listener = listener
            return this
        }

        /**
         * Builds with the stored listener and shows the sheet in one call through the base sheet's
         * show.
         */
        fun showDialog(manager: FragmentManager): MoreOptionsDialog {
            val dialog = build(listener)
            dialog.show(manager)
            return dialog
        }
    }

    /**
     * These ids are what the listener receives. Both runOwnAction and the view model's menuItem
     * match on them, so a new id needs a branch in menuItem or it is not shown.
     */
    companion object {
        const val ADD_TO_QUEUE = 102
        const val ADD_TO_THIS_LIST = 103
        const val PUBLISH = 104
        const val DELETE_LIST = 105
        const val SHARE_MEDIA = 106
        const val GO_TO_ALBUM = 107
        const val SONG_RADIO = 108
        const val GO_TO_ARTIST = 109
        const val ADD_TO_LIST = 111
        const val ADD_LIST_TO_LIST = 112
        const val REMOVE_FROM_LIST = 113
        const val HIDE = 114
        const val PLAY_NEXT = 115
        const val EDIT_LIST = 117
        const val SHARE_PLAYLIST = 119
        const val ARTIST_BIO = 121
        const val ARTIST_RADIO = 122
        const val SHARE_ARTIST = 123
        const val SHARE_VIDEO_PLAYLIST = 125
        const val GO_TO_PODCAST = 126
        const val ADD_TO_MY_EPISODES = 130
        const val FOLLOW_LIST = 132
        const val UNFOLLOW_LIST = 133
        const val FOLLOW_ARTIST = 134
        const val UNFOLLOW_ARTIST = 135
        const val LIKE = 136
        const val UNLIKE = 137
        const val LIKE_PODCAST = 138
        const val UNLIKE_PODCAST = 139
        const val DOWNLOAD = 140
        const val REMOVE_DOWNLOAD = 141
        const val SELECT_ITEMS = 142
        const val ORGANIZE_LIST = 143
        const val SHARE_AUDIOBOOK = 145
        const val MARK_COMPLETED = 146

        /**
         * Tag of the add-to-lists sheet that ADD_TO_LIST shows for a non-video media.
         */
        private const val ADD_TO_LISTS_TAG = "addToLists"
    }
}
