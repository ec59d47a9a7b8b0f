/*
 * Shows the search screen in Compose and turns its callbacks and the view model's events into
 * playback, queue changes, option dialogs, analytics and navigation to detail screens.
 * SearchScreen receives a set of lambdas. Taps on results and on history rows resolve a media type
 * from the item's type string and go to one handler per type, while deletes, paging and option
 * taps go straight to the view model. The view model also emits events on a flow collected in
 * onViewCreated, where each event kind is routed to a method that plays, queues or opens a dialog.
 * The speech recognizer must exist before the view model is first read, because the lazy factory
 * captures it at that moment.
 */
package com.sysabex.gncplay.view.fragment.search.primary


import android.Manifest
import android.os.Bundle
import android.speech.SpeechRecognizer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import capability.CapabilityManager
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.base.user.data.User
import com.sysabex.gncplay.player.shuffle.ShuffleRule
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.util.PermissionRequester
import com.sysabex.gncplay.view.activity.MainActivity
import com.sysabex.gncplay.view.activity.showPlaybackSettings
import com.sysabex.gncplay.view.fragment.album.AlbumDetailFragment
import com.sysabex.gncplay.view.fragment.artist.ArtistMainFragment
import com.sysabex.gncplay.view.fragment.audiobook.main.AudiobookDetailFragment
import com.sysabex.gncplay.view.fragment.base.MediaBaseFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.gncplay.view.fragment.podcast.PodcastDetailFragment
import com.sysabex.gncplay.view.fragment.podcast.episode.EpisodeDetailFragment
import com.sysabex.gncplay.view.fragment.search.history.HistoryItem
import com.sysabex.gncplay.view.fragment.videos.details.NewVideoListDetailFragment
import com.sysabex.model.Album
import com.sysabex.model.Artist
import com.sysabex.model.FastSearch
import com.sysabex.model.Song
import com.sysabex.model.VideoPlayList
import com.sysabex.model.api.ContainerConstants
import com.sysabex.model.isExplicitVisibleExceptAlbumAndPodcast
import app.extensions.appendQueryParam
import app.extensions.isSearchableHistoryItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.media4.MediaType
import app.moreoptions.MoreOptionsDialog
import app.navigation.FragmentConfig.FragmentTransactionBuilder
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import app.audiobook2.QueueUtils
import app.search.SearchCategoryType
import app.search.SearchEvent
import app.user.UserSettingsStore
import app.theme.ComposeTheme
import search.primary.ui.SearchScreen

class SearchFragment : MediaBaseFragment() {
    companion object {
        /**
         * Stores both values under the same keys the lazy fields read back; calling it with no
         * arguments gives a screen that does not start listening and has an empty query.
         */
        fun newInstance(startFromSpeech: Boolean = false, searchQuery: String = ""): SearchFragment {
            return SearchFragment().apply {
                arguments = bundleOf(
                    "const.val.start.from.speech" to startFromSpeech,
                    "const.val.search.query" to searchQuery
                )
            }
        }
    }

    /**
     * Nullable: it is null when the fragment has no arguments, so callers must compare it with
     * true rather than use it directly.
     */
    private val startFromSpeech by lazy { arguments?.getBoolean("const.val.start.from.speech", false) }
    /**
     * Falls back to an empty string when the arguments or the key are missing, so the view model
     * factory always receives a non-null query.
     */
    private val searchQuery by lazy { arguments?.getString("const.val.search.query", "") ?: "" }
    /**
     * Stays null where speech recognition is unavailable; the view model then gets null both in
     * its factory and in its speechRecognition property.
     */
    private var fizySpeechRecognition: FizySpeechRecognition? = null

    /**
     * The factory runs on first access and captures whatever fizySpeechRecognition holds then;
     * onCreate assigns the recognizer before that first access.
     */
    private val searchViewModel: SearchViewModel by viewModels {
        SearchViewModel.createViewModelFactory(
            requireContext(),
            fizySpeechRecognition,
            searchQuery
        )
    }

    /**
     * Items that are not FastSearch are ignored. When isExplicitVisibleExceptAlbumAndPodcast holds
     * and the user hides explicit content, only the playback settings are shown: nothing is added
     * to history, no analytics are sent and no screen opens.
     */
    private val onClickItem: (Int, Any) -> Unit = { position, item ->
        if (item is FastSearch) {
            if (item.isExplicitVisibleExceptAlbumAndPodcast() && UserSettingsStore.getInstance().isHideExplicitContent()) {
                (mActivity as? MainActivity)?.showPlaybackSettings(item)
            } else {
                // History and the search event are recorded before dispatch, so they are sent even
                // for types that fall to the else branch and open nothing.
                searchViewModel.addToHistory(item)
                AnalyticsManagerV1.sendSearchEvent(searchViewModel.query, item, searchViewModel.getInputSource().type)

                // A null or blank type, or one that matches no entry's type, resolves to UNKNOWN.
                // Matching ignores letter case, so a type that differs from an entry's type only
                // in case still selects that entry.
                val mediaType = (item.type?.takeIf { it.isNotBlank() })?.let { type ->
                    MediaType.values().find { type.equals(it.type, true) } ?: MediaType.UNKNOWN
                } ?: MediaType.UNKNOWN

                when (mediaType) {
                    // The song and artist handlers also receive the list position, which they pass
                    // to sendABSearchEvent.
                    MediaType.SONG -> onClickSongItem(position, item)
                    MediaType.ARTIST -> onClickArtistItem(position, item)
                    MediaType.VIDEO -> onClickVideoItem(item)
                    MediaType.SONG_LIST -> onClickPlaylistItem(item)
                    MediaType.ALBUM -> onClickAlbumItem(item)
                    MediaType.VIDEO_LIST -> onClickVideoListItem(item)
                    MediaType.PODCAST -> onClickPodcastItem(item)
                    MediaType.EPISODE -> onClickEpisodeItem(item)
                    MediaType.AUDIOBOOK -> onClickAudioBookItem(item)
                    else -> {
                        // Do nothing
                    }
                }
            }
        }
    }

    /**
     * The item must be a FastSearch, since it is cast without a type check. Only songs and videos
     * react, and neither goes to the queue: songs are sent with isLyrics set, videos with playNext
     * set.
     */
    private val onClickOptions: (Any) -> Unit = { item ->
        val searchItem = item as FastSearch
        val mediaType = (searchItem.type?.takeIf { it.isNotBlank() })?.let { type ->
            MediaType.values().find { type.equals(it.type, true) } ?: MediaType.UNKNOWN
        } ?: MediaType.UNKNOWN
        when (mediaType) {
            MediaType.SONG -> searchViewModel.playSearchSong(searchItem, addToQueue = false, isLyrics = true)
            MediaType.VIDEO -> searchViewModel.playSearchVideo(searchItem, addToQueue = false, playNext = true)
            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Paging is delegated entirely to the view model, which reloads the currently selected
     * category.
     */
    private val loadMore: () -> Unit = {
        searchViewModel.reloadCurrentCategory()
    }

    /**
     * Works like onClickItem for history rows, but it records no history or analytics before
     * dispatching, and its explicit check uses isSearchableHistoryItem.
     */
    private val onClickHistory: (Any) -> Unit = { item ->
        val historyItem = item as HistoryItem
        if (historyItem.isSearchableHistoryItem() && UserSettingsStore.getInstance().isHideExplicitContent()) {
            (mActivity as? MainActivity)?.showPlaybackSettings(historyItem)
        } else {
            // Same case-insensitive resolution as for search results; a null, blank or unmatched
            // type opens nothing.
            val mediaType = (historyItem.type?.takeIf { it.isNotBlank() })?.let { type ->
                MediaType.values().find { type.equals(it.type, true) } ?: MediaType.UNKNOWN
            } ?: MediaType.UNKNOWN

            when (mediaType) {
                // History handlers open detail screens without the current query, while the
                // search-result handlers pass it on.
                MediaType.SONG -> onClickHistorySong(historyItem)
                MediaType.ARTIST -> onClickHistoryArtist(historyItem)
                MediaType.VIDEO -> onClickHistoryVideo(historyItem)
                MediaType.SONG_LIST -> onClickHistoryPlaylist(historyItem)
                MediaType.ALBUM -> onClickHistoryAlbum(historyItem)
                MediaType.VIDEO_LIST -> onClickHistoryVideoList(historyItem)
                MediaType.PODCAST -> onClickHistoryPodcast(historyItem)
                MediaType.EPISODE -> onClickHistoryEpisode(historyItem)
                MediaType.AUDIOBOOK -> onClickHistoryAudiobook(historyItem)
                else -> {
                    // Do nothing
                }
            }
        }
    }

    /**
     * Items that are not HistoryItem are ignored, so a delete tap on anything else does nothing.
     */
    private val onClickDelete: (Any) -> Unit = { item ->
        if (item is HistoryItem) {
            searchViewModel.removeHistoryItem(item)
        }
    }

    private val onClickDeleteAll: () -> Unit = {
        searchViewModel.clearHistory()
    }

    /**
     * The when is used as a value over the enum without an else, so every SearchCategoryType must
     * be mapped, and a new category will not compile until it gets a screen name here. Each name
     * is reported both through sendFirebaseScreenView and AnalyticsManagerV1.
     */
    private val sendScreenAnalytics: (SearchCategoryType) -> Unit = { category ->
        val screenName = when (category) {
            SearchCategoryType.BEST_RESULT -> FizyUtils.getTurkishString(R.string.firebase_screen_name_search_best_result)
            SearchCategoryType.SONGS -> FizyUtils.getTurkishString(R.string.firebase_screen_name_seach_songs)
            SearchCategoryType.ARTISTS -> FizyUtils.getTurkishString(R.string.firebase_screen_name_seach_artists)
            SearchCategoryType.VIDEOS -> FizyUtils.getTurkishString(R.string.firebase_screen_name_seach_videos)
            SearchCategoryType.ALBUMS -> FizyUtils.getTurkishString(R.string.firebase_screen_name_search_albums)
            SearchCategoryType.LISTS -> FizyUtils.getTurkishString(R.string.firebase_screen_name_search_song_lists)
            SearchCategoryType.VIDEO_LISTS -> FizyUtils.getTurkishString(R.string.firebase_screen_name_search_video_lists)
            SearchCategoryType.PODCASTS -> FizyUtils.getTurkishString(R.string.firebase_screen_name_search_podcast)
            SearchCategoryType.EPISODES -> FizyUtils.getTurkishString(R.string.firebase_screen_name_search_episodes)
            SearchCategoryType.AUDIOBOOKS -> FizyUtils.getTurkishString(R.string.firebase_screen_name_search_audiobooks)
        }
        sendFirebaseScreenView(screenName)
        AnalyticsManagerV1.sendScreenName(screenName, null)
    }

    /**
     * Back goes through the activity's back handling, so whatever the activity does on back also
     * applies here.
     */
    private val onBackClick: () -> Unit = {
        requireActivity().onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The recognizer is built only when the platform reports speech recognition as available.
        // It is built before the view model is first read at the end of this method, so the lazy
        // factory receives it rather than null.
        val permissionRequester = PermissionRequester(this, requireActivity(), Manifest.permission.RECORD_AUDIO)
        if (SpeechRecognizer.isRecognitionAvailable(requireContext())) {
            fizySpeechRecognition = FizySpeechRecognition(
                permissionRequester,
                requireContext(),
                lifecycleScope
            )
        }
        super.onCreate(savedInstanceState)
        // A view model kept over a recreation still holds the destroyed screen's recognizer.
        searchViewModel.speechRecognition = fizySpeechRecognition?.also { it.setSearchStateListener(searchViewModel) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The composition is disposed when the view tree's lifecycle is destroyed, so it lives
        // with the fragment's view, not with the fragment.
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeTheme {
                    // All callbacks are fields, so recomposition passes the same lambda instances
                    // each time.
                    SearchScreen(
                        searchViewModel = searchViewModel,
                        onBackClick = onBackClick,
                        onClickItem = onClickItem,
                        onClickOptions = onClickOptions,
                        loadMore = loadMore,
                        onClickHistory = onClickHistory,
                        onClickDelete = onClickDelete,
                        onClickDeleteAll = onClickDeleteAll,
                        sendScreenAnalytics = sendScreenAnalytics
                    )
                    val scope = rememberCoroutineScope()
                    // The effect is keyed on a value that never changes for this fragment, so it
                    // runs once per composition. A view restored from saved state does not start
                    // the microphone again.
                    LaunchedEffect(startFromSpeech) {
                        // startFromSpeech is a nullable Boolean, so comparing with true also
                        // treats missing arguments as false.
                        if (startFromSpeech == true && savedInstanceState == null) {
                            scope.launch {
                                // The microphone starts 100 milliseconds later, in a coroutine
                                // from rememberCoroutineScope rather than in the effect's own
                                // body.
                                delay(100)
                                searchViewModel.onMicrophoneClick()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The collector runs in the fragment's lifecycleScope, not the view's, so it is cancelled
        // only when the fragment is destroyed. collectLatest would cancel a handler still running
        // when the next event arrives, but every handler below returns without suspending.
        lifecycleScope.launch {
            // AddToQueue plays a single song and PlaySong inserts a whole song list to play next.
            // PlayFromList plays a single video and PlayAll inserts a video list. PlayLyrics and
            // PlayNext open option dialogs, and ShuffleUrl navigates to a deep link.
            searchViewModel.getSearchEventFlow().collectLatest { event ->
                when (event) {
                    is SearchEvent.AddToQueue -> playSong(event)
                    is SearchEvent.PlaySong -> artistsSongsAddQueue(event)
                    is SearchEvent.ShuffleUrl -> playShuffleUrl(event)
                    is SearchEvent.PlayLyrics -> showSongMoreOptions(event)

                    is SearchEvent.PlayFromList -> playVideo(event)
                    is SearchEvent.PlayAll -> artistsVideosAddQueue(event)
                    is SearchEvent.PlayNext -> showVideoMoreOptions(event)
                }
            }
        }
        // Screen analytics are sent on every view creation, after the event collector has been
        // started.
        sendAnalytics()
    }

    /**
     * Converts the event's whole media list into queue items with an unset shuffle rule, tagged
     * with the data source's string and media source, and hands them to addListToNext.
     */
    private fun artistsSongsAddQueue(event: SearchEvent.PlaySong) {
        val dataSource = event.data.mediaDataSource
        val fizyMediaSource = dataSource.fizyMediaSource
        val sourceString = dataSource.sourceString
        val queueItems = QueueUtils.run { event.data.mediaList.toQueueItems(
            sourceString,
            fizyMediaSource,
            ShuffleRule.unset()
        ) }
        addListToNext(queueItems)
    }

    /**
     * Same conversion as artistsSongsAddQueue, applied to the media list of a PlayAll event.
     */
    private fun artistsVideosAddQueue(event: SearchEvent.PlayAll) {
        val dataSource = event.data.mediaDataSource
        val fizyMediaSource = dataSource.fizyMediaSource
        val sourceString = dataSource.sourceString
        val queueItems = QueueUtils.run { event.data.mediaList.toQueueItems(
            sourceString,
            fizyMediaSource,
            ShuffleRule.unset()
        ) }
        addListToNext(queueItems)
    }

    /**
     * Builds an Album from the search result's fields; releaseYear is null and isExplicit is false
     * when extra is missing.
     */
    private fun onClickAlbumItem(searchItem: FastSearch) {
        val album = Album().apply {
            id = searchItem.id
            name = searchItem.label
            imagePath = searchItem.imagePath
            releaseYear = searchItem.extra?.albumyear
            isExplicit = searchItem.extra?.isExplicit ?: false
        }
        val artistId = searchItem.extra?.artistid
        val artistName = searchItem.extra?.artistname
        // Artists are attached only when both the id text and the name text are non-empty;
        // otherwise album.artists is left as Album() sets it.
        if (!artistId.isNullOrEmpty() && !artistName.isNullOrEmpty()) {
            val delimiter = Regex(",")
            // Empty ids from doubled or trailing commas are dropped, and limit 0 means no limit.
            // Names pair with ids by position and zip stops at the shorter list: ids "1,2" with
            // names "A,B,C" give 1 with "A" and 2 with "B,C", while ids "1,2,3" with names "A,B"
            // give only two artists.
            val artistIds = delimiter.split(artistId, 0).filter { it.isNotEmpty() }
            // Names are split into at most as many parts as there are artist ids
            album.artists = artistIds
                .zip(delimiter.split(artistName, artistIds.size))
                .map { (id, name) ->
                    Artist().apply {
                        this.id = id
                        this.name = name
                    }
                } as ArrayList<Artist>
        }

        // Besides the album, the detail screen receives the current query and
        // ContainerConstants.EMPTY.
        showFragment(
            FragmentTransactionBuilder(context)
                .setFragment(
                    AlbumDetailFragment.newInstanceWithSearchText(
                        album, searchViewModel.query,
                        ContainerConstants.EMPTY
                    )
                )
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }

    /**
     * The artist screen gets the id, label and current query, with the last flag false.
     */
    private fun onClickArtistItem(position: Int, searchItem: FastSearch) {
        val builder = FragmentTransactionBuilder(context)
            .setFragment(
                ArtistMainFragment.newInstance(
                    searchItem.id,
                    searchItem.label,
                    searchViewModel.query,
                    false
                )
            )
            .setTransactionType(TransactionType.ADD)

        showFragment(builder.build())
        // Sent after the screen is shown, with the tapped position.
        AnalyticsManagerV1.sendABSearchEvent(position, searchItem)
    }

    /**
     * A null id becomes 0; a non-null id is parsed with toLong, so it must be numeric text.
     */
    private fun onClickAudioBookItem(searchItem: FastSearch) {
        showFragment(
            FragmentTransactionBuilder(requireContext())
                .setFragment(
                    AudiobookDetailFragment.getInstance(
                        audiobookId = searchItem.id?.toLong() ?: 0
                    )
                )
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }

    /**
     * The podcast id comes from extra and becomes 0 when extra or podcastId is null; the episode
     * id is passed unchanged.
     */
    private fun onClickEpisodeItem(searchItem: FastSearch) {
        showFragment(
            FragmentTransactionBuilder(requireContext())
                .setFragment(
                    EpisodeDetailFragment.getInstance(
                        podcastId = searchItem.extra?.podcastId?.toLong() ?: 0,
                        episodeId = searchItem.id
                    )
                )
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }

    /**
     * History rows carry only ids and names, so detail screens are opened by id and without a
     * search text.
     */
    private fun onClickHistoryAlbum(item: HistoryItem) {
        showFragment(
            FragmentTransactionBuilder(requireContext())
                .setFragment(AlbumDetailFragment.newInstanceByAlbumId(item.id))
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }

    private fun onClickHistoryArtist(item: HistoryItem) {
        showFragment(
            FragmentTransactionBuilder(requireContext())
                .setFragment(ArtistMainFragment.newInstance(item.id, item.name))
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }

    private fun onClickHistoryAudiobook(item: HistoryItem) {
        showFragment(
            FragmentTransactionBuilder(requireContext())
                .setFragment(
                    AudiobookDetailFragment.getInstance(
                        audiobookId = item.id.toLong()
                    )
                )
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }

    /**
     * Requires a non-null, numeric parentId: it is asserted with !! and parsed with toLong.
     */
    private fun onClickHistoryEpisode(item: HistoryItem) {
        showFragment(
            FragmentTransactionBuilder(context)
                .setFragment(
                    EpisodeDetailFragment.getInstance(
                        item.parentId!!.toLong(),
                        item.id
                    )
                )
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }

    private fun onClickHistoryPlaylist(item: HistoryItem) {
        showFragment(
            FragmentTransactionBuilder(context)
                .setFragment(NewSongListDetailFragment.getInstance(item.id))
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }

    /**
     * The history id is parsed with toLong, so it must be numeric text.
     */
    private fun onClickHistoryPodcast(item: HistoryItem) {
        showFragment(
            FragmentTransactionBuilder(context)
                .setFragment(
                    PodcastDetailFragment.newInstance(
                        podcastId = item.id.toLong()
                    )
                )
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }

    /**
     * Under the force-shuffle capability a shuffle URL is requested instead of playing the song
     * directly. Unlike onClickSongItem, there is no ad-idle check and no AB event.
     */
    private fun onClickHistorySong(item: HistoryItem) {
        if (CapabilityManager.instance.isForceShuffle)
            searchViewModel.loadShuffleUrlForHistory(item)
        else
            searchViewModel.playHistorySong(item, true)
    }

    /**
     * Plays the history video directly, with the flag true, and opens no screen.
     */
    private fun onClickHistoryVideo(item: HistoryItem) {
        searchViewModel.playHistoryVideo(item, true)
    }

    private fun onClickHistoryVideoList(item: HistoryItem) {
        showFragment(
            FragmentTransactionBuilder(context)
                .setFragment(NewVideoListDetailFragment.getInstance(item.id))
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }

    /**
     * Only the playlist id and the current query are passed to the detail screen.
     */
    private fun onClickPlaylistItem(searchItem: FastSearch) {
        val builder = FragmentTransactionBuilder(context)
            .setFragment(
                NewSongListDetailFragment.getInstance(
                    searchItem.id,
                    searchText = searchViewModel.query
                )
            )
            .setTransactionType(TransactionType.ADD)

        showFragment(builder.build())
    }

    private fun onClickPodcastItem(searchItem: FastSearch) {
        showFragment(
            FragmentTransactionBuilder(requireContext())
                .setFragment(
                    PodcastDetailFragment.newInstance(
                        podcastId = searchItem.id?.toLong() ?: 0
                    )
                )
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }

    /**
     * Plays only while the activity reports ads as idle; otherwise the bottom sheet is expanded
     * and the tap does nothing else. sendABSearchEvent fires only on the direct-play branch, not
     * on the shuffle branch.
     */
    private fun onClickSongItem(position: Int, searchItem: FastSearch) {
        if ((mActivity as MainActivity).isAdIdle()) {
            if (CapabilityManager.instance.isForceShuffle) {
                searchViewModel.loadShuffleUrlForSearch(searchItem)
            } else {
                searchViewModel.playSearchSong(searchItem, addToQueue = true, isLyrics = false)
                AnalyticsManagerV1.sendABSearchEvent(position, searchItem)
            }
        } else {
            (mActivity as MainActivity).expandBottomSheetLegacy()
        }
    }

    private fun onClickVideoItem(searchItem: FastSearch) {
        // A plain tap sends addToQueue on and playNext off, while the options tap sends the
        // opposite pair.
        searchViewModel.playSearchVideo(searchItem, addToQueue = true, playNext = false)
    }

    private fun onClickVideoListItem(searchItem: FastSearch) {
        // The playlist is marked public, and its owner's id is the text form of extra.userId.
        val videoPlayList = VideoPlayList().apply {
            name = searchItem.label
            id = searchItem.id
            imageUrl = searchItem.imagePath
            isPublic = true
            user = User().apply {
                id = searchItem.extra.userId.toString()
                username = searchItem.extra.username
            }
        }
        // The list detail screen is created from the id, the flag false and the current query.
        showFragment(
            FragmentTransactionBuilder(context)
                .setFragment(
                    NewVideoListDetailFragment.createWithOptions(
                        videoPlayList.id,
                        false,
                        searchViewModel.query
                    )
                )
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }

    private fun playShuffleUrl(event: SearchEvent.ShuffleUrl) {
        val shuffleResult = event.data

        // Navigation goes through the hosting activity, so nothing happens once the fragment is no
        // longer added or has been detached.
        if (!isAdded || isDetached) return

        // When shouldPlay holds, addToQueue=true is appended to the deep link before navigating;
        // otherwise the link is used unchanged. A null deep link becomes an empty string in both
        // cases, and the second argument is false either way.
        if (shuffleResult.shouldPlay()) {
            (activity as MainActivity?)?.navigateToUrl(
                appendQueryParam(shuffleResult.deeplink.orEmpty(), "addToQueue", "true"),
                false
            )
        } else {
            (activity as MainActivity?)?.navigateToUrl(shuffleResult.deeplink.orEmpty(), false)
        }
    }

    private fun playSong(event: SearchEvent.AddToQueue) {
        val dataSource = event.data.mediaDataSource
        val fizyMediaSource = dataSource.fizyMediaSource
        // The lyrics flag is set on the media source before it is handed to playWithQueue, so the
        // playback request carries it.
        fizyMediaSource.setLyricsMatch(event.data.isFromLyrics)
        val sourceString = dataSource.sourceString
        // media must be non-null for this event. The queue holds only this song, with
        // ShuffleRule.fromNoShuffleAndAds(true).
        val song = event.data.media!!
        val isSuccess = playWithQueue(
            song,
            arrayListOf(song),
            sourceString,
            fizyMediaSource,
            ShuffleRule.fromNoShuffleAndAds(true)
        )
        // Only when playback succeeds and the event asks for the queue is a shuffle URL requested
        // for the song's id.
        if (isSuccess && event.data.addToQueue) {
            searchViewModel.loadShuffleUrlForMediaId(song.id)
        }
    }

    private fun playVideo(event: SearchEvent.PlayFromList) {
        val dataSource = event.data.mediaDataSource
        val fizyMediaSource = dataSource.fizyMediaSource
        val sourceString = dataSource.sourceString
        // Same pattern as playSong for a video, with no lyrics flag and no shuffle rule argument.
        // On success with addToQueue, media for the video's artist is requested.
        val video = event.data.media!!
        val isSuccess = playWithQueue(video, arrayListOf(video), sourceString, fizyMediaSource)
        if (isSuccess && event.data.addToQueue) {
            searchViewModel.loadArtistMedia(video.artist.id)
        }
    }

    /**
     * Sets the lyrics flag on the source, then builds an options dialog for this single song, with
     * its artists and data source.
     */
    private fun showSongMoreOptions(event: SearchEvent.PlayLyrics) {
        val dataSource = event.data.mediaDataSource
        val fizyMediaSource = dataSource.fizyMediaSource
        fizyMediaSource.setLyricsMatch(event.data.isFromLyrics)
        val song = event.data.media!!
        val artists = song.artists
        val builder = MoreOptionsDialog.Builder()
            .withMedia(song)
            .withArtistList(artists)
            .withMediaList(listOf(song))
            .withDataSource(dataSource)
        builder.withAddToQueueOption()
            .withPlayNextOption()
            .withAddToListOption()
        // Album entries are added only when the media is a Song, since only then does the smart
        // cast expose album.
        if (song is Song) {
            builder.withAlbum(song.album)
            builder.withGoToAlbumOption()
        }
        builder.withGoToArtistOption()
        builder.withShareOption()
        val dialog = builder.build()
        // Shown through childFragmentManager, so the dialog belongs to this fragment.
        dialog.show(childFragmentManager)
    }

    /**
     * Builds the same dialog as for songs minus the album entries, with the artist list taken from
     * the video.
     */
    private fun showVideoMoreOptions(event: SearchEvent.PlayNext) {
        val fizyMediaSource = event.data.mediaDataSource
        val video = event.data.media!!
        val builder = MoreOptionsDialog.Builder()
            .withMedia(video)
            .withMediaList(listOf(video))
            .withDataSource(fizyMediaSource)
        builder.withArtistList(video.artists)
            .withAddToQueueOption()
            .withPlayNextOption()
            .withAddToListOption()
            .withGoToArtistOption()
            .withShareOption()
        val dialog = builder.build()
        dialog.show(childFragmentManager)
    }

    /**
     * The search screen's analytics name, used by sendAnalytics.
     */
    override fun getAnalyticsTitle(): String = FizyUtils.getTurkishString(R.string.firebase_screen_name_search)

    override fun getToolbarOptions(): ToolbarOptions = ToolbarOptions.getDefaultOptions()

    /**
     * Reports the title through the same two channels that sendScreenAnalytics uses for category
     * names.
     */
    override fun sendAnalytics() {
        val title = getAnalyticsTitle()
        sendFirebaseScreenView(title)
        AnalyticsManagerV1.sendScreenName(title, null)
    }
}
