/*
 * Runs a timeline story screen that steps through a fixed pair of intro screens and then a list of
 * data screens built from a cached timeline response. Each screen plays a video and starts a
 * progress timer. The init block fills introItems, starts a collector on currentItem, and then
 * loads the timeline. The collector replaces the initial NoneState with the first intro item, and
 * for every later item it starts TimelineProgressCounter, plays the item's video and checks follow
 * status. When the counter calls onFinished, the view model moves to the next screen. Loading the
 * timeline also prefetches images into Coil's caches and sends a ShufflePlay event for the
 * timeline playlist's songs.
 */
package com.sysabex.gncplay.view.fragment.discovery.timeline.tl2024

import android.content.Context
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import androidx.media3.exoplayer.ExoPlayer

import app.cache.CacheApiResponseProvider
import app.cache.CacheApiResponseStore
import app.media2.FollowPlaylistUseCase
import app.media2.PlaylistInfoParams
import app.media2.PlaylistSizeUseCase
import app.media2.SongListPlaylistUseCase
import app.media2.TimeLineCacheUseCase
import app.media3.FollowState
import app.playlist4.PlaylistRepositoryImpl
import app.playlist6.PlaylistFetchUseCase
import app.playlists.StringResolver
import app.repository.PlaylistRemoteService
import app.repository.TimeLineApi
import app.timeline.TimeLineData
import app.timeline.getFirstTagText
import app.timeline.hasTimelinePlaylist
import app.account.AccountHelper
import com.sysabex.api.getData
import com.sysabex.gncplay.player.shuffle.ShuffleRule
import com.sysabex.gncplay.util.TimelineVideoDownloader
import com.sysabex.gncplay.view.fragment.discovery.timeline.video.VideoPlayerManager
import com.sysabex.model.Playlist
import com.sysabex.model.ShuffleType
import com.sysabex.model.TimeLine
import com.sysabex.model.util.ModelUtils
import coil.Coil
import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import app.core.LegacyUtils.truncateText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import com.sysabex.gncplay.auto.mediasource.MediaDataSourceFactory
import playlist.source.createPlaylistSource
import app.usecase.Result
import uievent.EventViewModel
import uievent.ShufflePlay

/**
 * Takes every collaborator through the constructor so the companion factory can wire them. It
 * implements ProgressListener so that the counter created in helper can report back through
 * onFinished.
 */
class TimeLineViewModel(
    private val context: Context,
    private val timeLineVideoPlayer: VideoPlayerManager,
    private val timeLineVideoDownloadManager: TimelineVideoDownloader,
    private val getTimeLineUseCase: TimeLineCacheUseCase,
    private val getFollowStatusUseCase: PlaylistSizeUseCase,
    private val followPlaylistUseCase: FollowPlaylistUseCase,
    private val getPlayListInfoUseCase: SongListPlaylistUseCase,
    private val fetchPlaylistSongsUseCase: PlaylistFetchUseCase,
    private val mediaSourceCreator: MediaDataSourceFactory,
) : EventViewModel(), TimelineProgressCounter.ProgressListener {

    /**
     * Holds the two fixed intro screens, set once in init before any collector reads them. indexOf
     * and contains look items up by equality, so the screen currently shown must be one of these
     * exact entries.
     */
    private var introItems: List<TimelineUiState> = emptyList()

    /**
     * Holds the data screens in display order. They are appended once by buildItems, and
     * startLoadingTimeLine ignores any later timeline emission once this list is non-empty, so
     * refreshed data never rebuilds it.
     */
    private val items: MutableList<TimelineUiState> = mutableListOf()

    /**
     * The counter is created lazily on first use in the collector, with this view model as its
     * listener, so onFinished arrives here.
     */
    private val helper by lazy { TimelineProgressCounter(viewModelScope, this) }

    /**
     * Starts as NoneState, which the collector immediately swaps for the first intro item. Because
     * StateFlow drops a value equal to the current one, emitting the same item again does not
     * restart it.
     */
    private val _currentItem: MutableStateFlow<TimelineUiState> =
        MutableStateFlow(TimelineUiState.NoneState)
    val currentItem: StateFlow<TimelineUiState> = _currentItem.asStateFlow()

    /**
     * This is a 1-based position within items, and only playItemAt sets it. For example, index 0
     * is emitted as 1. Intro screens leave it at its initial 0.
     */
    private val _currentIndex = MutableStateFlow(0)
    val currentIndex = _currentIndex.asStateFlow()

    /**
     * Set to true by playItemAt and play, and set to false by pause. The play and pause guards
     * read it to avoid calling the counter twice.
     */
    private val _playing = MutableStateFlow(false)
    val playing = _playing.asStateFlow()

    /**
     * Reports whether the timeline has a playlist. It is set once, when the items are built.
     */
    private val _follow = MutableStateFlow(false)
    val followState = _follow.asStateFlow()

    /**
     * Becomes true when the follow status check returns FOLLOWED or a follow request succeeds. A
     * non-followed status resets it to false.
     */
    private val _visibility = MutableStateFlow(false)
    val visibility = _visibility.asStateFlow()

    /**
     * Equals items.size after buildItems and stays 0 until the first timeline data arrives.
     */
    var itemCount = 0
        private set
    /**
     * Exposes the manager's player so the view can attach it to a surface.
     */
    val exoPlayer: ExoPlayer
        get() = timeLineVideoPlayer.exoPlayer

    companion object {
        /**
         * Each call to create builds a new view model and shares one PlaylistRemoteService and one
         * StringResolver across its use cases. modelClass is not consulted, and the result is cast
         * to T.
         */
        fun create(
            context: Context,
            timeLineVideoPlayer: VideoPlayerManager,
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val stringResolver = StringResolver(context)
                    val playlistRemoteService = PlaylistRemoteService()
                    @Suppress("UNCHECKED_CAST")
                    return TimeLineViewModel(
                        context = context,
                        timeLineVideoPlayer = timeLineVideoPlayer,
                        timeLineVideoDownloadManager = TimelineVideoDownloader.initial,
                        getTimeLineUseCase = TimeLineCacheUseCase(
                            timeLineRepository = TimeLineApi(),
                            cacheRepository = CacheApiResponseStore(
                                cacheApiResponseProvider = CacheApiResponseProvider.requireInstance(),
                                userProvider = AccountHelper.Companion.getUserProvider(),
                                gson = ModelUtils.getGson()
                            )
                        ),
                        getFollowStatusUseCase = PlaylistSizeUseCase(playlistRemoteService),
                        followPlaylistUseCase = FollowPlaylistUseCase(playlistRemoteService),
                        getPlayListInfoUseCase = SongListPlaylistUseCase(PlaylistRepositoryImpl(stringResolver)),
                        fetchPlaylistSongsUseCase = PlaylistFetchUseCase(playlistRemoteService),
                        mediaSourceCreator = MediaDataSourceFactory(stringResolver)
                    ) as T
                }
            }
        }
    }

    /**
     * Intro items must exist before the collector starts, because the collector reacts to the
     * initial NoneState by reading from introItems, and first() throws on an empty list.
     */
    init {
        createIntroItems()
        observeCurrentItem()
        // Loading starts after the collector, so the intro screens play while the timeline is
        // still being fetched.
        startLoadingTimeLine()
    }

    /**
     * Each call starts one more collector, so calling it twice sends every follow request twice.
     * collectLatest cancels a request that is still running when the current item changes. In the
     * shown code, only the item built in addMostListenItems carries timeLinePlayListInfo, so only
     * that screen triggers a request.
     */
    fun observeFollowRequests() {
        viewModelScope.launch {
            currentItem.collectLatest {
                val data = it?.item ?: return@collectLatest
                val id = data.timeLinePlayListInfo?.timelinePlaylistId ?: return@collectLatest
                // Only the id is filled in on this Playlist, which is all that is passed to the
                // follow use case.
                val p = Playlist().apply {
                    setId(id.toString())
                }
                val result = followPlaylistUseCase(FollowPlaylistUseCase.Params(p))
                if (result is Result.Success) {
                    Log.i("TimeLineViewModel", "TimeLine Playlist is followed")
                    // A successful follow makes the followed state visible without a new status
                    // check.
                    _visibility.tryEmit(true)
                } else if (result is Result.Failure) {
                    Log.i("TimeLineViewModel", "TimeLine Follow Error occured")
                }
            }
        }
    }

    private fun selectFirstIntroItem() {
        _currentItem.tryEmit(introItems.first())
    }

    // Play the next item
    fun playNext() {
        // When the current item is an intro item or NoneState, indexOf returns -1, so index
        // becomes 0 and the first data screen starts. On the last screen of a 6-item list, index
        // is 6, which is not below 6, so nothing changes and that screen stays.
        val index = items.indexOf(_currentItem.value) + 1
        if (index < items.size) {
            playItemAt(index)
        }
    }

    // Play the previous item
    fun playPrevious() {
        // Going back never re-enters the intro screens. From items[0] the index becomes -1, and
        // from an intro item it becomes -2, and both are ignored.
        val index = items.indexOf(_currentItem.value) - 1
        if (index >= 0) {
            playItemAt(index)
        }
    }

    private fun playNextIntro() {
        // From itemA (index 0), this emits itemB. From itemB, index 2 equals the size, so control
        // passes to playNext and items[0] starts. If the timeline has not loaded yet, items is
        // empty, playNext does nothing, and itemB stays on screen.
        val index = introItems.indexOf(currentItem.value) + 1
        if (index < introItems.size) {
            val item = introItems[index]
            _currentItem.tryEmit(item)
        } else {
            playNext()
        }
    }

    /**
     * The counter calls this when the current screen's waiting time has run out, and it advances
     * to the next screen.
     */
    override fun onFinished() {
        refreshCurrentItem()
    }

    private fun refreshCurrentItem() {
        // Intro screens advance within introItems, and every other item advances within items.
        if (introItems.contains(currentItem.value)) {
            playNextIntro()
        } else {
            playNext()
        }
    }

    // Pause the current playback
    fun pause() {
        // Returns early when already paused, so helper.pause runs once per pause.
        if (!playing.value) {
            return
        }
        helper.pause()
        _playing.tryEmit(false)
    }

    // Start the current playback
    fun play() {
        // Returns early when already playing, so helper.resume runs only after a pause.
        if (playing.value) {
            return
        }

        helper.resume()
        _playing.tryEmit(true)
    }

    fun togglePlayback() {
        if (playing.value) pause() else play()
    }

    // Play the item at the specified index
    fun playItemAt(index: Int) {
        // An index outside items throws an out-of-bounds exception, which is caught, so none of
        // the three flows changes. On success, the item, its 1-based index and playing=true are
        // emitted in that order.
        try {
            val item = items[index]
            _currentItem.tryEmit(item)
            _currentIndex.tryEmit(index + 1)
            _playing.tryEmit(true)
        } catch (_: Exception) {
        }
    }

    private fun observeCurrentItem() {
        viewModelScope.launch {
            currentItem.collectLatest {
                // The initial NoneState is never shown. It only triggers the switch to the first
                // intro item, which re-enters this collector as a new value.
                if (it == TimelineUiState.NoneState) {
                    selectFirstIntroItem()
                    return@collectLatest
                }
                // Runs for every intro and data item in this order: start the timer from the item,
                // play its video key, then check follow status.
                helper.start(it)
                playVideo(it.item?.videoUrlKey)
                followPlaylist(it)
            }
        }
    }

    /**
     * A null key returns early and leaves the player as it was. In the shown builders, only intro
     * items and the first summary item carry a video key. The key is resolved to a path through
     * the downloader before it is loaded.
     */
    fun playVideo(url: String?) {
        if (url == null) {
            return
        }
        val offline = timeLineVideoDownloadManager.getVideoPath(url)
        timeLineVideoPlayer.loadAndPlay(offline)
    }

    /**
     * Emissions without data are skipped. After the first one that builds items, later emissions
     * return before touching items, the follow flag or the shuffle event, so the shuffle event is
     * sent once.
     */
    private fun startLoadingTimeLine() {
        viewModelScope.launch {
            getTimeLineUseCase(Unit)
                .collectLatest {
                    val timeline = it.getData() ?: return@collectLatest
                    if (items.isNotEmpty()) {
                        return@collectLatest
                    }
                    buildItems(timeline)
                    // Falls back to false when the timeline has no playlist object.
                    _follow.tryEmit(timeline.timelinePlaylist?.hasTimelinePlaylist ?: false)
                    loadShufflePlaylist(timeline)
                }
        }
    }

    private fun loadShufflePlaylist(timeline: TimeLine) {
        // Each step returns quietly on missing data: no timeline playlist, no playlist info, or no
        // songs. In that case no ShufflePlay event is sent.
        if (!timeline.hasTimelinePlaylist()) return
        val id = timeline.timelinePlaylist?.timelinePlaylistId ?: return
        viewModelScope.launch {
            val shufflePlaylist = this@TimeLineViewModel.getPlayListInfoUseCase(
                PlaylistInfoParams(id.toString())
            ).getData() ?: return@launch

            val songs = fetchPlaylistSongsUseCase(PlaylistFetchUseCase.Params(shufflePlaylist, forceOffline = false))
                .getData() ?: return@launch

            // The media data source is built from the playlist info, while the song list comes
            // from the separate fetch.
            val songListSource = mediaSourceCreator.fromPlaylistSource(shufflePlaylist.createPlaylistSource())
            // When the songs carry no rule, an unset rule is used. In both cases the shuffle type
            // is then overwritten with the ordinal of ShuffleAndNoAds.
            val rule = songs.shuffleRule ?: ShuffleRule.unset()
            rule.shuffleType = ShuffleType.ShuffleAndNoAds.ordinal
            this@TimeLineViewModel.sendEvent(
                ShufflePlay(
                    songList = songs.onlineSongList,
                    mediaDataSource = songListSource,
                    shuffleRule = rule
                )
            )

        }
    }

    /**
     * Only the playlist screen, Variant04, checks follow status. A failed result leaves visibility
     * unchanged, and any state other than FOLLOWED sets it to false.
     */
    private fun followPlaylist(it: TimelineUiState) {
        if (it !is TimelineUiStateVariant04) {
            return
        }
        val data = it.item ?: return
        if (!data.hasTimelinePlaylist) return
        val id = data.timeLinePlayListInfo?.timelinePlaylistId?.toString() ?: return
        viewModelScope.launch {
            val result = getFollowStatusUseCase(PlaylistSizeUseCase.Params(id))
            if (result !is Result.Success) return@launch
            when (result.data) {
                FollowState.FOLLOWED -> {
                    Log.i("TimeLineViewModel", "Timeline Playlist already followed")
                    _visibility.tryEmit(true)
                }
                else -> {
                    _visibility.tryEmit(false)
                }
            }
        }
    }

    /**
     * Sections are appended in a fixed order: most-listened, mood, podcast, day periods, summary.
     * At least two screens are always added, Variant04 and Variant10, and at most eleven when
     * every section has data. itemCount is captured afterwards.
     */
    private fun buildItems(timeLineData: TimeLine) {
        addMostListenItems(timeLineData)
        addMoodItem(timeLineData)
        addPodcastItem(timeLineData)
        addDayPeriodItems(timeLineData)
        addSummaryItems(timeLineData)

        itemCount = items.size
    }

    /**
     * The first summary screen is always added, using the summary video and a 7 s wait. The
     * detailed summary screen follows only when timelineSummary is non-null.
     */
    private fun addSummaryItems(timeLineData: TimeLine) {
        val hasItem = timeLineData.hasTimelinePlaylist()
        items.add(
            TimelineUiStateVariant10(
                item = TimeLineData(
                    waitingTimeMs = 7000L,
                    showProgressIndicator = true,
                    videoUrlKey = "timeline-summary-screen1",
                    hasTimelinePlaylist = hasItem
                )
            )
        )
        val timeLineSummary = timeLineData.timelineSummary ?: return
        val totalDuration = timeLineSummary.totalDuration
        items.add(
            TimelineUiStateVariant11(
                item = TimeLineData(
                    waitingTimeMs = 10000L,
                    showProgressIndicator = true,
                    hasTimelinePlaylist = timeLineData.hasTimelinePlaylist(),
                    topArtistList = timeLineData.mostListenArtists,
                    topSongList = timeLineData.mostListenSongs,
                    topPodcasts = timeLineData.mostListenedPodcasts,
                    totalDuration = totalDuration,
                    timeLineSummary = timeLineData.timelineSummary,
                    timelineYear = getFirstTagText(),
                    screenName = "Summary"
                )
            )
        )

    }

    private fun addPodcastItem(timeLineData: TimeLine) {
        // `!= false` shows the podcast screen when the flag is true or when there is no summary at
        // all. It also needs a non-empty podcast list.
        if (timeLineData.timelineSummary?.isTimeLineSummaryPodcastShow != false) {
            if (!timeLineData.mostListenedPodcasts.isNullOrEmpty()) {
                items.add(
                    TimelineUiStateVariant09(
                        item = TimeLineData(
                            waitingTimeMs = 10000L,
                            showProgressIndicator = true,
                            hasTimelinePlaylist = timeLineData.hasTimelinePlaylist(),
                            topPodcasts = timeLineData.mostListenedPodcasts,
                            screenName = "Podcast"
                        )
                    )
                )

            }
        }
    }

    private fun addMostListenItems(timeLineData: TimeLine) {
        // Each most-listened section is added only when its list is non-empty, with a 10 s wait.
        // The images for its entries are prefetched so the screen can draw from cache.
        if (timeLineData.mostListenArtists.isNullOrEmpty().not()) {
            items.add(
                TimelineUiStateVariant06(
                    item = TimeLineData(
                        waitingTimeMs = 10000L,
                        showProgressIndicator = true,
                        hasTimelinePlaylist = timeLineData.hasTimelinePlaylist(),
                        topArtistList = timeLineData.mostListenArtists,
                        screenName = "Artist"
                    )
                )
            )

            timeLineData.mostListenArtists?.forEach { loadImage(truncateText(it.artistImageUrl, 640)) }
        }

        if (timeLineData.mostListenSongs.isNullOrEmpty().not()) {
            items.addAll(
                listOf(
                    TimelineUiStateVariant08(
                        item = TimeLineData(
                            waitingTimeMs = 10000L,
                            showProgressIndicator = true,
                            hasTimelinePlaylist = timeLineData.hasTimelinePlaylist(),
                            topSongList = timeLineData.mostListenSongs,
                            screenName = "Song"
                        )
                    )
                )
            )
            timeLineData.mostListenSongs?.forEach { loadImage(truncateText(it.albumImageUrl, 640)) }
        }

        if (timeLineData.mostListenAlbums.isNullOrEmpty().not()) {
            items.addAll(
                listOf(
                    TimelineUiStateVariant05(
                        item = TimeLineData(
                            waitingTimeMs = 10000L,
                            showProgressIndicator = true,
                            hasTimelinePlaylist = timeLineData.hasTimelinePlaylist(),
                            topAlbumList = timeLineData.mostListenAlbums,
                            screenName = "Album"
                        )
                    )
                )
            )
            timeLineData.mostListenAlbums?.forEach { loadImage(truncateText(it.albumImageUrl, 640)) }
        }

        // This playlist screen is added whether or not a timeline playlist exists, with a 5 s
        // wait. It is the screen on which followPlaylist checks status.
        items.add(
            TimelineUiStateVariant04(
                item = TimeLineData(
                    waitingTimeMs = 5000L,
                    showProgressIndicator = true,
                    hasTimelinePlaylist = timeLineData.hasTimelinePlaylist(),
                    timeLinePlayListInfo = timeLineData.timelinePlaylist,
                    timelineYear = getFirstTagText()
                )
            )
        )
        loadImage(timeLineData.timelinePlaylist?.timelinePlaylistCoverImage)


        if (timeLineData.mostListenPlaylists.isNullOrEmpty().not()) {
            items.addAll(
                listOf(
                    TimelineUiStateVariant07(
                        item = TimeLineData(
                            waitingTimeMs = 10000L,
                            showProgressIndicator = true,
                            hasTimelinePlaylist = timeLineData.hasTimelinePlaylist(),
                            topPlayLists = timeLineData.mostListenPlaylists,
                            screenName = "Playlist"

                        )
                    )
                )
            )
            timeLineData.mostListenPlaylists?.forEach { loadImage(truncateText(it.playlistImageUrl, 640)) }
        }

    }

    private fun addMoodItem(timeLineData: TimeLine) {
        // The mood screen is added whenever timelineMoods is non-null, with no check for empty
        // content.
        timeLineData.timelineMoods?.also {
            items.add(
                TimelineUiStateVariant03(
                    item = TimeLineData(
                        waitingTimeMs = 10_000L,
                        showProgressIndicator = true,
                        hasTimelinePlaylist = timeLineData.hasTimelinePlaylist(),
                        timelineMoods = it,
                        screenName = "Genre"
                    )
                )
            )
        }
    }

    private fun addDayPeriodItems(timeLineData: TimeLine) {
        // Without a summary, neither day-period screen is added and the season background is not
        // prefetched. The total-duration screen also needs isTimeLineSummaryShow, and the
        // day-periods screen needs a non-empty mostListenSongTimeRange.
        val timelineSummary = timeLineData.timelineSummary ?: return
        val totalDuration = timelineSummary.totalDuration
        listOf(
            TimelineUiStateVariant13(
                item = TimeLineData(
                    waitingTimeMs = 7000L,
                    showProgressIndicator = true,
                    hasTimelinePlaylist = timeLineData.hasTimelinePlaylist(),
                    topArtistList = timeLineData.mostListenArtists,
                    topSongList = timeLineData.mostListenSongs,
                    topPodcasts = timeLineData.mostListenedPodcasts,
                    totalDuration = totalDuration,
                    timeLineSummary = timeLineData.timelineSummary,
                    screenName = "TotalDuration"
                )
            )
        ).also {
            if (timelineSummary.isTimeLineSummaryShow) {
                items.addAll(it)
            }
        }

        timelineSummary.mostListenSongTimeRange.also {
            if (it.isNullOrEmpty().not()) {
                this@TimeLineViewModel.items.add(
                    TimelineUiStateVariant12(
                        item = TimeLineData(
                            waitingTimeMs = 7000L,
                            showProgressIndicator = true,
                            hasTimelinePlaylist = timeLineData.hasTimelinePlaylist(),
                            timeLineSummary = timeLineData.timelineSummary,
                            screenName = "DayPeriods"
                        )
                    )
                )
            }
        }
        loadImage(timeLineData.timelineSummary?.seasonBackgroundImageUrl)
    }

    /**
     * A null URL is skipped. The request uses the URL itself as both memory and disk cache key
     * with both caches enabled, so a later load of the same URL can be served from cache. enqueue
     * does not wait for the result, and only success is logged.
     */
    private fun loadImage(imageUrl: String?) {
        if (imageUrl == null) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            supervisorScope {
                try {
                    val request = ImageRequest.Builder(context)
                        .listener(object : ImageRequest.Listener {
                            override fun onStart(request: ImageRequest) {}

                            override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                                Log.i("TimeLineViewModel", "imageUrl: $imageUrl, result: $result ")
                            }

                            override fun onError(request: ImageRequest, result: ErrorResult) {}

                            override fun onCancel(request: ImageRequest) {}
                        })
                        .data(imageUrl)
                        .dispatcher(Dispatchers.IO)
                        .memoryCacheKey(imageUrl)
                        .diskCacheKey(imageUrl)
                        .memoryCachePolicy(CachePolicy.ENABLED)
                        .diskCachePolicy(CachePolicy.ENABLED)
                        .build()
                    Coil.imageLoader(context).enqueue(request)
                } catch (_: Exception) {
                }
            }
        }
    }

    /**
     * The player manager is released before the base class cleanup runs.
     */
    override fun onCleared() {
        timeLineVideoPlayer.release()
        super.onCleared()
    }

    /**
     * Builds two 5 s intro screens, each tied to its own intro video key. They set no progress
     * indicator or playlist fields.
     */
    private fun createIntroItems() {
        val itemA = TimelineUiStateVariant01(
            item = TimeLineData(
                waitingTimeMs = 5000L,
                videoUrlKey = "timeline-intro-screen1"
            )
        )

        val itemB = TimelineUiStateVariant02(
            item = TimeLineData(
                waitingTimeMs = 5000L,
                videoUrlKey = "timeline-intro-screen2"
            )
        )

        introItems = listOf(
            itemA,
            itemB
        )
    }
}
