/*
 * Holds the player screen's state as StateFlows and Compose state, fed by the player's metadata
 * and queue callbacks and read by the UI. When onMetadataChanged gets new metadata, it first
 * compares it with the stored metadata to reset the radio song and lyrics and to pick a cover
 * colour. It then stores the metadata and, by media type, loads song or video details, related
 * media, lyrics availability and playlist membership, each in a cancellable job. In init the view
 * model registers itself as the SearchListener of the MetadataSearchController and acts on its
 * song-id, song-loaded and reset callbacks. Lyrics move from Idle to Available, then Loading, then
 * Result or Error, and synced lyrics follow playback progress to highlight a line.
 */
package com.sysabex.gncplay.view.fragment.player2

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import capability.CapabilityManager
import com.sysabex.api.getData
import com.sysabex.gncplay.ads.media.ImaAdItems
import com.sysabex.gncplay.base.capability.data.FeatureCapability
import com.sysabex.gncplay.player.PlaybackManager
import com.sysabex.gncplay.player.PlaybackSpeed
import com.sysabex.gncplay.player.QueueManager
import com.sysabex.gncplay.player.SleepModeState
import com.sysabex.gncplay.player.SleepTimerManager
import com.sysabex.gncplay.util.CarModeManager
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.util.ImageColorExtractor
import com.sysabex.model.Song
import com.sysabex.model.Video
import com.sysabex.model.base.BaseMedia
import com.sysabex.model.base.FizyMediaSource
import com.sysabex.model.lyrics.LyricsResult
import extensions.move
import app.playlist6.RemoveMediaFromPlaylistUseCase as UnHideMediaUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lyrics.LyricsType
import network.ConnectionState
import network.NetworkMonitor as Connectivity
import org.burnoutcrew.reorderable.ItemPosition
import playerui.CallbackEvent
import playerui.CallbackState
import app.player.PlayableMediaContent
import playerui.PlayerCallback
import media.RelatedMedia
import app.audiobook2.PlayerStateFlows
import playerutil.findByMediaId
import app.prefs.PreferenceStorage
import app.compose.toolbar.MediaMetadataWrapper
import app.compose.toolbar.toMetadataWrappers
import app.player.LyricsTimeIndex
import app.player.MetadataSearchController
import app.player.SearchListener
import app.user.UserUiSettings as UserSettings
import app.user.UserSettingsStore
import player.ui.BottomSheetState
import app.theme.AppColors
import app.media2.EpisodeCheckUseCase2 as EpisodeCheckUseCase
import app.media2.LyricsUseCase
import app.media2.SongInfoParams as SongDetailParams
import app.media2.SongDetailUseCase
import app.media2.SongExistsUseCase
import app.media2.VideoInfoParams as VideoByIdParams
import app.media2.VideoByIdUseCase
import app.media2.VideoCheckUseCase
import uievent.EventViewModel
import uievent.ShowResult
import media.Payload
import user.UserProviderImpl
import com.sysabex.gncplay.base.capability.data.Capability
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// Media types in "extra.media.type": 1 video, 2 song, 3 radio, 5 episode.
// Load state: 1 in my playlists, 2 not in my playlists, 3 checking.
class PlayerViewModel(
    private val sharedPrefsManager: PreferenceStorage,
    val getSongInfoUseCase: SongDetailUseCase,
    val getVideoInfoUseCase: VideoByIdUseCase,
    val getSongLyricsResultUseCase: LyricsUseCase,
    val sleepTimer: SleepTimerManager,
    val radioSongCache: MetadataSearchController,
    val coverBgPaletteColor: ImageColorExtractor,
    private val carModeManager: CarModeManager,
    val songAvailableInMyPlaylistUseCase: SongExistsUseCase,
    val videoAvailableInMyPlaylistUseCase: VideoCheckUseCase,
    val episodeAvailableInMyPlaylistUseCase: EpisodeCheckUseCase,
    val unHideMediaUseCase: UnHideMediaUseCase
) : EventViewModel(), SearchListener {

    /**
     * mediaItems holds every queue item, and filteredMediaItems drops explicit items when the user
     * setting hides them. onPlaylistItems rebuilds both lists, while moveItem reorders only
     * mediaItems.
     */
    val mediaItems: SnapshotStateList<MediaMetadataWrapper> = mutableStateListOf()
    val filteredMediaItems: SnapshotStateList<MediaMetadataWrapper> = mutableStateListOf()

    /**
     * Metadata of the current item. Several steps of onMetadataChanged compare incoming metadata
     * against this value, so it must be replaced only after those comparisons.
     */
    private val mutableMediaMetadata = MutableStateFlow<MediaMetadataCompat?>(null)
    val mediaMetadata: StateFlow<MediaMetadataCompat?> = mutableMediaMetadata

    private val mutableSelectedItem = MutableStateFlow<MediaMetadataWrapper?>(null)
    val selectedItem: StateFlow<MediaMetadataWrapper?> = mutableSelectedItem

    private val mutablePosition = MutableStateFlow(0)
    val position: StateFlow<Int> = mutablePosition

    private val mutableVolume = MutableStateFlow(0f)
    val volume: StateFlow<Float> = mutableVolume

    /**
     * tryEmit on a MutableStateFlow always succeeds, so the stored shuffle preference replaces
     * false before any collector can read the flow.
     */
    private val mutableShuffleEnabled =
        MutableStateFlow(false).also { it.tryEmit(sharedPrefsManager.isShuffleEnabled()) }
    val shuffleEnabled: StateFlow<Boolean> = mutableShuffleEnabled

    private val mutableRepeatMode = MutableStateFlow(0)
    val repeatMode: StateFlow<Int> = mutableRepeatMode

    private val mutableRelatedMedia = MutableStateFlow<List<RelatedMedia>>(emptyList())
    val relatedMedia: StateFlow<List<RelatedMedia>> = mutableRelatedMedia

    /**
     * Compose state rather than a flow, so composables read it directly; only setProgressRatio
     * changes it.
     */
    private val mutableProgressRatio: MutableState<Float> = mutableStateOf(1.7f)
    val progressRatio: State<Float> = mutableProgressRatio

    private val mutableCallbackState: MutableState<CallbackState> = mutableStateOf(CallbackState())
    val callbackState: State<CallbackState> = mutableCallbackState

    private val mutablePlaybackSpeed = MutableStateFlow(PlaybackSpeed.getDefault())
    val playbackSpeed: StateFlow<PlaybackSpeed> = mutablePlaybackSpeed

    /**
     * Mirrors the sleep timer's own flow through observeSleepTimer.
     */
    internal val mutableSleepModeState = MutableStateFlow<SleepModeState?>(null)
    val sleepModeState: StateFlow<SleepModeState?> = mutableSleepModeState

    /**
     * Song resolved for radio playback. onSongLoaded sets it, and onReset clears it when the title
     * changes.
     */
    private val mutableCurrentSong = MutableStateFlow<Song?>(null)
    val currentSong: StateFlow<Song?> = mutableCurrentSong

    /**
     * Ids of queue items the user has selected. toggleSelection flips an id, and
     * removeFromPlaylistIds drops the id that starts playing.
     */
    private val mutablePlaylistIds = MutableStateFlow<List<String>>(emptyList())
    val playlistIds: StateFlow<List<String>> = mutablePlaylistIds

    /**
     * Lyrics state machine, reset to Idle by resetLyricsIfChanged whenever the track changes.
     */
    private val mutableLyricsState = MutableStateFlow<PlayerState>(PlayerState.Idle)
    val lyricsState: StateFlow<PlayerState> = mutableLyricsState

    private val mutableAdItems = MutableStateFlow<ImaAdItems?>(null)
    val adItems: StateFlow<ImaAdItems?> = mutableAdItems

    internal val mutableCoverColor =
        MutableStateFlow(AppColors.getCurrent().defaultCoverColor.toArgb())
    val coverColor: StateFlow<Int> = mutableCoverColor

    /**
     * Starts as 2 until a playlist check reports otherwise; each check sets 3 while it runs.
     */
    private val mutableLoadState = MutableStateFlow(2)
    val loadState: StateFlow<Int> = mutableLoadState

    private val mutableScreenMode = MutableStateFlow(4)
    val screenMode: StateFlow<Int> = mutableScreenMode

    private val mutableLyricsVisible = MutableStateFlow(false)
    val lyricsVisible: StateFlow<Boolean> = mutableLyricsVisible

    private val mutableMediaContent = MutableStateFlow(PlayableMediaContent.NONE)
    val mediaContent: StateFlow<PlayableMediaContent> = mutableMediaContent

    /**
     * Starts from the stored car mode setting; enableAutoPlay turns it on and persists the
     * setting.
     */
    private val mutableAutoPlay = MutableStateFlow(sharedPrefsManager.isCarModeEnabled())
    val autoPlay: StateFlow<Boolean> = mutableAutoPlay

    private val mutableQueueCompleted = MutableStateFlow(false)
    val queueCompleted: StateFlow<Boolean> = mutableQueueCompleted

    private val mutableMediaUnavailable = MutableStateFlow(false)
    /**
     * Computed in observeCapabilities from the two capability flows and the current media type.
     */
    val mediaUnavailable: StateFlow<Boolean> = mutableMediaUnavailable.asStateFlow()

    /**
     * Recomputed by observePlaybackInputs, where only the connection state decides the value.
     */
    internal val mutableIsReady = MutableStateFlow(true)
    val isReady: StateFlow<Boolean> = mutableIsReady

    val carModeState: StateFlow<Boolean> = carModeManager.getCarModeState()

    val userSettings: StateFlow<UserSettings> = UserSettingsStore.getInstance().stateFlow

    var playbackListener: BottomSheetState? = null
    /**
     * Maps a playback position to a lyric line. It is set only for SYNC lyrics and cleared by
     * resetLyricsIfChanged.
     */
    private var lyricsTimeIndex: LyricsTimeIndex? = null

    /**
     * Each job holds the latest coroutine of its kind, so the next launch can cancel it and a late
     * answer for an older track cannot overwrite newer state.
     */
    private var lyricsJob: Job? = null
    private var lyricsSyncJob: Job? = null
    private var metadataJob: Job? = null
    private var availabilityJob: Job? = null
    private var songInfoJob: Job? = null
    private var songJob: Job? = null

    /**
     * Cached by observeCapabilities for the synchronous isMusicAvailable and isPodcastAvailable.
     * They stay LOADING until the combined flow first emits.
     */
    private var lastMusicCapability = FeatureCapability.LOADING
    private var lastPodcastCapability = FeatureCapability.LOADING

    init {
        observeSleepTimer()
        radioSongCache.setListener(this)
        observeCapabilities()
        observePlaybackInputs()
        observeCarMode()
    }

    /**
     * The car connects only while car mode is on (CarModeManager listens only while the setting allows it), so a
     * connected car turns autoPlay on: the setting may have been switched on after autoPlay read it.
     */
    private fun observeCarMode() {
        carModeState.filter { it }.onEach { enableAutoPlay() }.launchIn(viewModelScope)
    }

    /**
     * Kotlin runs initialisers in textual order, so this is set after the init block; none of the
     * init calls read it. -1 means no line is highlighted.
     */
    private var lastLyricLineIndex = -1

    private fun clearRelatedMediaList() {
        mutableRelatedMedia.tryEmit(ArrayList())
    }

    /**
     * collectLatest forwards each sleep timer state, so the UI reads the timer from this view
     * model alone.
     */
    private fun observeSleepTimer() {
        viewModelScope.launch {
            sleepTimer.stateFlow.collectLatest { mutableSleepModeState.emit(it) }
        }
    }

    /**
     * combine emits only after each of the three flows has emitted once, then again on any change.
     * The lambda also caches both capabilities as a side effect.
     */
    private fun observeCapabilities() {
        val capabilityManager = CapabilityManager.instance
        combine(
            capabilityManager.musicCapability,
            capabilityManager.podcastCapability,
            mediaMetadata
        ) { musicCapability, podcastCapability, metadata ->
            lastMusicCapability = musicCapability
            lastPodcastCapability = podcastCapability
            // Bundle.getLong returns 0 for a missing key, and a missing metadata or bundle also
            // gives 0, so such items take the else branch.
            val mediaType = metadata?.bundle?.getLong("extra.media.type")?.toInt() ?: 0
            if (mediaType == 6) {
                // For type 6, media counts as unavailable unless the podcast capability is
                // AVAILABLE.
                mutableMediaUnavailable.emit(podcastCapability != FeatureCapability.AVAILABLE)
            } else {
                // For every other type the emitted value is whether the music capability is
                // AVAILABLE. For example, a type 2 item with music AVAILABLE gives true.
                mutableMediaUnavailable.emit(musicCapability == FeatureCapability.AVAILABLE)
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Metadata and content only re-run the check; their values are ignored. A StateFlow drops
     * equal values, so collectors of isReady see a change only when online status flips.
     */
    private fun observePlaybackInputs() {
        viewModelScope.launch {
            combine(
                Connectivity.Instance.stateFlow,
                mutableMediaMetadata,
                mutableMediaContent
            ) { state, _, _ -> state == ConnectionState.STATE_ONLINE }
                .collectLatest { mutableIsReady.emit(it) }
        }
    }

    /**
     * Cancels any earlier collector so only one follows progress. It collects the shared progress
     * flow with a ContentCollector bound to this view model, and resetLyricsIfChanged cancels the
     * job.
     */
    private fun observeLyricsSync() {
        lyricsSyncJob?.cancel()
        lyricsSyncJob = viewModelScope.launch {
            PlayerStateFlows.progress.collect(ContentCollector<Unit>(this@PlayerViewModel))
        }
    }

    fun updateLyricsPosition(position: Long) {
        val timeIndex = lyricsTimeIndex?.lineIndexAt(position.toInt()) ?: -1
        if (timeIndex != lastLyricLineIndex) {
            val current = lyricsState.value
            if (current is PlayerState.Result) {
                mutableLyricsState.tryEmit(current.copy(highlightedLine = timeIndex))
            }
            lastLyricLineIndex = timeIndex
        }
    }

    /**
     * Pairs the song (selected) with its related video (not selected), song first. A missing
     * related id or a failed fetch clears the list.
     */
    private suspend fun fetchRelatedSong(song: Song) {
        if (song.relatedId.isNullOrEmpty()) {
            clearRelatedMediaList()
            return
        }
        val result = getVideoInfoUseCase.invoke(VideoByIdParams(song.relatedId)).getData()
        if (result != null) {
            mutableRelatedMedia.tryEmit(
                listOf(
                    RelatedMedia(song, true),
                    RelatedMedia(result, false)
                )
            )
        } else {
            clearRelatedMediaList()
        }
    }

    private fun playRelatedSong(relatedMedia: RelatedMedia) {
        viewModelScope.launch {
            updateCurrentSource(relatedMedia)
        }
    }

    /**
     * Keeps the same order as fetchRelatedSong, song first then video, but marks the playing video
     * as selected.
     */
    private suspend fun fetchRelatedVideo(video: Video) {
        if (video.relatedId.isNullOrEmpty()) {
            clearRelatedMediaList()
            return
        }
        val result = getSongInfoUseCase.invoke(SongDetailParams(video.relatedId)).getData()
        if (result != null) {
            mutableRelatedMedia.tryEmit(
                listOf(
                    RelatedMedia(result, false),
                    RelatedMedia(video, true)
                )
            )
        } else {
            clearRelatedMediaList()
        }
    }

    private fun playRelatedVideo(relatedMedia: RelatedMedia) {
        viewModelScope.launch {
            refreshCurrentSource(relatedMedia)
        }
    }

    /**
     * A Loading state returns at once, so repeated calls send no second request. Available and
     * Error start a fetch, while Idle and Result do nothing. Loading is emitted before the launch
     * so that guard takes effect immediately.
     */
    private fun loadLyrics() {
        val currentLyrics = lyricsState.value
        when (currentLyrics) {
            is PlayerState.Loading -> return
            is PlayerState.Available, is PlayerState.Error -> {
                val song = currentLyrics.song
                // The song's lyrics field is the request parameter; a song without it sends an
                // empty string.
                val lyrics = song?.lyrics ?: ""
                mutableLyricsState.tryEmit(PlayerState.Loading(song))
                lyricsJob?.cancel()
                lyricsJob = viewModelScope.launch {
                    val result = getSongLyricsResultUseCase.invoke(LyricsUseCase.Params(lyrics)).getData()
                    if (result != null) {
                        applyLyricsResult(song, result)
                    } else {
                        // A failed fetch leaves Error, which the next loadLyrics call retries.
                        mutableLyricsState.emit(PlayerState.Error(song))
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Any type other than 1 or 2 is ignored.
     */
    private fun dispatchRelatedMedia(relatedMedia: RelatedMedia) {
        val type = relatedMedia.media.mediaType.toInt()
        if (type != 1) {
            if (type == 2) playRelatedSong(relatedMedia)
        } else {
            playRelatedVideo(relatedMedia)
        }
    }

    /**
     * Reads the stored metadata, so it must run after setMediaMetadata. Radio and episode items
     * cancel a pending details lookup and clear related media. An unlisted type, including 0 for a
     * missing extra, leaves everything as it was.
     */
    private fun dispatchMediaType() {
        val playingMedia = mediaMetadata.value ?: return
        when (playingMedia.bundle?.getLong("extra.media.type")?.toInt() ?: 0) {
            1 -> loadVideo(playingMedia)
            2 -> loadSong(playingMedia)
            3 -> { songJob?.cancel(); clearRelatedMediaList() }
            5 -> { songJob?.cancel(); clearRelatedMediaList() }
        }
    }

    private fun loadSong(compat: MediaMetadataCompat?) {
        // The previous song's look-up is cancelled: a late answer must not land after the track changed.
        songJob?.cancel()
        // A missing media id is still sent as an empty string. fetchRelatedSong suspends first, so
        // lyrics availability is updated only after the related lookup finishes.
        songJob = viewModelScope.launch {
            val output = getSongInfoUseCase.invoke(SongDetailParams(compat?.description?.mediaId ?: "")).getData()
            if (output != null) {
                fetchRelatedSong(output)
                showLyricsForSong(output)
            } else {
                clearRelatedMediaList()
            }
        }
    }

    private fun loadVideo(compat: MediaMetadataCompat?) {
        // Shares songJob with loadSong, so switching between a song and a video cancels the
        // other's pending lookup. Videos have no lyrics step.
        songJob?.cancel()
        songJob = viewModelScope.launch {
            val result = getVideoInfoUseCase.invoke(VideoByIdParams(compat?.description?.mediaId ?: "")).getData()
            if (result != null) {
                fetchRelatedVideo(result)
            } else {
                clearRelatedMediaList()
            }
        }
    }

    /**
     * Searches the playing queue, or an empty one when there is none, so null means the id is not
     * queued.
     */
    fun findQueueItem(mediaId: String): MediaSessionCompat.QueueItem? {
        return QueueManager.getPlayingQueueOrEmpty().findByMediaId(mediaId)
    }

    /**
     * The base model is stored as a string extra on the queue item. Null is returned when the id
     * is not queued; otherwise parseBaseMedia decides.
     */
    fun findBaseMedia(mediaId: String): BaseMedia? {
        val item = QueueManager.getPlayingQueueOrEmpty().findByMediaId(mediaId) ?: return null
        return FizyUtils.parseBaseMedia(item.description?.extras?.getString("extra.media.base.model"))
    }

    /**
     * Same look-up as findBaseMedia, keyed by the current metadata's media id.
     */
    fun getCurrentBaseMedia(): BaseMedia? {
        val playingMedia = mediaMetadata.value ?: return null
        val queue = QueueManager.getPlayingQueueOrEmpty()
        val item = queue.findByMediaId(playingMedia.description?.mediaId ?: "") ?: return null
        return FizyUtils.parseBaseMedia(item.description?.extras?.getString("extra.media.base.model"))
    }

    fun getCurrentMediaId(): String {
        return mediaMetadata.value?.description?.mediaId ?: ""
    }

    fun checkMediaInMyPlaylist() {
        val compat = mediaMetadata.value ?: return
        val mediaType = compat.bundle?.getLong("extra.media.type")?.toInt() ?: 0
        when (mediaType) {
            1 -> checkVideoInMyPlaylist()
            2 -> checkSongInMyPlaylist()
            // A radio item is checked only once a song has been resolved for it.
            3 -> if (currentSong.value != null) checkSongInMyPlaylist()
            5 -> checkEpisodeInMyPlaylist()
        }
    }

    private fun checkSongInMyPlaylist() {
        val r = mediaMetadata.value ?: return
        // For a song the metadata id is used. For anything else the resolved radio song's id is
        // used, and the method returns without touching the load state when there is none.
        val id: String = if ((r.bundle?.getLong("extra.media.type")?.toInt() ?: 0) == 2) {
            r.description?.mediaId ?: ""
        } else {
            currentSong.value?.id ?: return
        }
        // The previous check is cancelled before the load state goes to 3, so an earlier answer
        // cannot overwrite the new one.
        availabilityJob?.cancel()
        setLoadState(3)
        availabilityJob = viewModelScope.launch {
            val found = songAvailableInMyPlaylistUseCase.invoke(id).getData()
            // A null result counts as not found and gives 2.
            if (found ?: false) setLoadState(1) else setLoadState(2)
        }
    }

    /**
     * Same pattern as the song check, always using the metadata id.
     */
    private fun checkVideoInMyPlaylist() {
        val r = mediaMetadata.value ?: return
        val mediaId = r.description?.mediaId ?: ""
        availabilityJob?.cancel()
        setLoadState(3)
        availabilityJob = viewModelScope.launch {
            val found = videoAvailableInMyPlaylistUseCase.invoke(mediaId).getData()
            if (found ?: false) setLoadState(1) else setLoadState(2)
        }
    }

    private fun checkEpisodeInMyPlaylist() {
        val r = mediaMetadata.value ?: return
        val mediaId = r.description?.mediaId ?: ""
        availabilityJob?.cancel()
        setLoadState(3)
        availabilityJob = viewModelScope.launch {
            val found = episodeAvailableInMyPlaylistUseCase.invoke(mediaId).getData()
            if (found ?: false) setLoadState(1) else setLoadState(2)
        }
    }

    /**
     * Must run before setMediaMetadata, since it compares against the stored id. For example,
     * stored "a" and incoming "a" start no work, while "b" cancels the previous colour job and
     * starts a new one.
     */
    private fun loadCoverColor(compat: MediaMetadataCompat?) {
        val mediaId = compat?.description?.mediaId ?: ""
        if (mediaId == (mediaMetadata.value?.description?.mediaId ?: "")) return
        metadataJob?.cancel()
        metadataJob = viewModelScope.launch {
            loadImageColor(compat)
        }
    }

    /**
     * Order matters: the first three steps compare the incoming metadata with the stored one, the
     * metadata is stored, and the later steps read the stored value. Finally the now-playing id is
     * dropped from the selection.
     */
    fun onMetadataChanged(compat: MediaMetadataCompat?) {
        clearCurrentSongIfTitleChanged(compat)
        resetLyricsIfChanged(compat)
        loadCoverColor(compat)
        setMediaMetadata(compat)
        dispatchMediaType()
        updateSelectedItem()
        checkMediaInMyPlaylist()
        removeFromPlaylistIds(compat)
    }

    fun setMediaMetadata(compat: MediaMetadataCompat?) {
        mutableMediaMetadata.tryEmit(compat)
    }

    fun searchRadioSong(compat: MediaMetadataCompat?, songId: String?) {
        radioSongCache.search(compat, songId)
    }

    override fun onFallbackRequested(compat: MediaMetadataCompat?) {}

    override fun onSongIdSearch(id: String) {
        loadSongInfo(id)
    }

    /**
     * The song is stored before the check, because checkSongInMyPlaylist reads currentSong for
     * non-song items.
     */
    override fun onSongLoaded(song: Song) {
        mutableCurrentSong.tryEmit(song)
        checkSongInMyPlaylist()
    }

    override fun onReset() {
        mutableCurrentSong.tryEmit(null)
    }

    /**
     * The song is cached before the listener callback. A failed fetch leaves the current song
     * unchanged.
     */
    private fun loadSongInfo(songId: String) {
        songInfoJob?.cancel()
        songInfoJob = viewModelScope.launch {
            val song = getSongInfoUseCase.invoke(SongDetailParams(songId)).getData()
            if (song != null) {
                radioSongCache.cacheSong(song)
                onSongLoaded(song)
            }
        }
    }

    /**
     * A null type changes nothing. LyricsType.valueOf throws IllegalArgumentException for a string
     * that names no constant.
     */
    private fun applyLyricsResult(details: Song?, result: LyricsResult) {
        val type = result.type ?: return
        when (LyricsType.valueOf(type)) {
            LyricsType.SYNC -> {
                mutableLyricsState.tryEmit(PlayerState.Result(details, result, 0))
                // Synced lyrics need their text to build the time index, and the sync collector
                // starts only once the index exists.
                lyricsTimeIndex = LyricsTimeIndex(result.lyrics!!)
                observeLyricsSync()
            }
            LyricsType.ASYNC -> {
                mutableLyricsState.tryEmit(PlayerState.Result(details, result, 0))
            }
            LyricsType.SNIPPET -> {
                mutableLyricsState.tryEmit(PlayerState.Result(details, result, isSnippet = true))
            }
        }
    }

    /**
     * Missing titles count as empty strings. For example, "A" to "B" clears the radio song, while
     * an unchanged title keeps it.
     */
    private fun clearCurrentSongIfTitleChanged(compat: MediaMetadataCompat?) {
        val title = compat?.description?.title?.toString() ?: ""
        val currentTitle = mediaMetadata.value?.description?.title?.toString() ?: ""
        if (title != currentTitle) {
            onReset()
        }
    }

    /**
     * Lyrics are kept only when a song-type item keeps the same id. Any other type, or a new id,
     * resets the state, cancels both lyrics jobs and clears the index and highlighted line.
     */
    private fun resetLyricsIfChanged(compat: MediaMetadataCompat?) {
        if (compat?.bundle?.getLong("extra.media.type")?.toInt() == 2) {
            val newMediaId = compat.description?.mediaId ?: ""
            val mediaId = mediaMetadata.value?.description?.mediaId ?: ""
            if (newMediaId == mediaId) return
        }
        mutableLyricsState.tryEmit(PlayerState.Idle)
        lyricsJob?.cancel()
        lyricsSyncJob?.cancel()
        lyricsTimeIndex = null
        lastLyricLineIndex = -1
    }

    /**
     * A lyrics Result already shown is left as it is. Otherwise the state becomes Available when
     * the song has lyrics and Idle when it has none.
     */
    private fun showLyricsForSong(song: Song) {
        if (lyricsState.value is PlayerState.Result) return
        if (!song.getLyrics().isNullOrEmpty()) {
            mutableLyricsState.tryEmit(PlayerState.Available(song))
        } else {
            mutableLyricsState.tryEmit(PlayerState.Idle)
        }
    }

    /**
     * Removes only the first match and emits nothing when the id is not selected.
     */
    private fun removeFromPlaylistIds(compat: MediaMetadataCompat?) {
        val ids = mutablePlaylistIds.value.toMutableList()
        val mediaId = compat?.description?.mediaId ?: ""
        ids.indexOfFirst { it == mediaId }.takeIf { it != -1 }?.let {
            ids.removeAt(it)
            mutablePlaylistIds.update { ids }
        }
    }

    /**
     * Works on a copy so update publishes a new list instance.
     */
    fun toggleSelection(mediaMetadataWrapper: MediaMetadataWrapper) {
        val ids = mutablePlaylistIds.value.toMutableList()
        if (ids.contains(mediaMetadataWrapper.mediaId)) {
            ids.remove(mediaMetadataWrapper.mediaId)
        } else {
            ids.add(mediaMetadataWrapper.mediaId)
        }
        mutablePlaylistIds.update { ids }
    }

    fun clearPlaylistIds() {
        mutablePlaylistIds.tryEmit(emptyList())
    }

    /**
     * Accepts a drop only on a position whose key matches a queue item's indexedMediaId; the
     * dragging position is not consulted.
     */
    fun canDragOver(draggedOver: ItemPosition, dragging: ItemPosition): Boolean {
        return mediaItems.any { it.indexedMediaId == draggedOver.key }
    }

    /**
     * Keys are indexedMediaId values. Nothing moves if either key is missing, and
     * filteredMediaItems is not reordered.
     */
    fun moveItem(from: ItemPosition, to: ItemPosition) {
        val fromIndex = mediaItems.indexOfFirst { it.indexedMediaId == from.key }
        val toIndex = mediaItems.indexOfFirst { it.indexedMediaId == to.key }
        if (fromIndex != -1 && toIndex != -1) {
            mediaItems.move(fromIndex, toIndex)
        }
    }

    /**
     * A click on the playing item is ignored, as is any click when the list does not contain the
     * playing item. For example, with [song s selected, video v] while s plays, clicking v gives
     * [s unselected, v selected] and dispatches v as type 1.
     */
    fun onRelatedMediaClicked(relatedMedia: RelatedMedia) {
        val mediaId = relatedMedia.media.id
        if (mediaId == (mediaMetadata.value?.description?.mediaId ?: "")) return
        val related = this.relatedMedia.value
        val found = related.any { element ->
            element.media.id == (mediaMetadata.value?.description?.mediaId ?: "")
        }
        if (!found) return
        val updated = related.map {
            it.copy(isSelected = relatedMedia.media.id == it.media.id)
        }
        mutableRelatedMedia.tryEmit(updated)
        dispatchRelatedMedia(relatedMedia)
    }

    /**
     * Null when the current id is not in the queue list.
     */
    private fun updateSelectedItem() {
        val selected = mediaItems.firstOrNull {
            it.mediaId == (mediaMetadata.value?.description?.mediaId ?: "")
        }
        mutableSelectedItem.tryEmit(selected)
    }

    /**
     * An empty queue gives false. Otherwise the result is true only when every item is type 6 and
     * flagged completed. For example, two completed type 6 items give true, and adding a type 2
     * item gives false.
     */
    private fun updateQueueCompleted(queue: List<MediaSessionCompat.QueueItem>) {
        if (queue.isEmpty()) {
            mutableQueueCompleted.tryEmit(false)
            return
        }
        val allCompleted = queue.all { item ->
            val mediaType = item.description?.extras?.getLong("extra.media.type")?.toInt() ?: 0
            if (mediaType == 6) {
                item.description?.extras?.getBoolean("extra.media.iscompleted", false) ?: false
            } else {
                false
            }
        }
        mutableQueueCompleted.tryEmit(allCompleted)
    }

    /**
     * Both lists are cleared, then refilled from one conversion. The hide setting is read at call
     * time, so a later settings change takes effect only on the next call.
     */
    fun onPlaylistItems(list: List<MediaSessionCompat.QueueItem>) {
        val all = list.toMetadataWrappers()
        mediaItems.clear()
        filteredMediaItems.clear()
        mediaItems.addAll(all)
        // Hidden items are left out when the user setting asks for it
        val filtered = all.filterNot { userSettings.value.hideExplicitContent && it.isExplicit }
        filteredMediaItems.addAll(filtered)
        updateSelectedItem()
        updateQueueCompleted(list)
    }

    fun openSource(queueItem: MediaSessionCompat.QueueItem) {
        // Returns when the list id extra is absent or the media is not in the queue.
        val listId = queueItem.description.extras?.getString("extra.media.source.list_id") ?: return
        val mediaId = queueItem.description.mediaId ?: ""
        val media = findBaseMedia(mediaId) ?: return
        val description = queueItem.description
        // Each source field falls back to a default when its extra is missing: -1 for the code, 0
        // for the list type, false for the lyrics match, and empty strings otherwise.
        val sourceCode = description.extras?.getInt("extra.media.source.code", -1) ?: -1
        val listName = description.extras?.getString("extra.media.source.list_name", "") ?: ""
        val sourceListId = description.extras?.getString("extra.media.source.list_id", "") ?: ""
        val listType = description.extras?.getInt("extra.media.source.list_type", 0) ?: 0
        val listTypeString = description.extras?.getString("extra.media.source.list_type_string", "") ?: ""
        val mood = description.extras?.getString("extra.media.source.mood", "") ?: ""
        val clusterTypeString = description.extras?.getString("extra.media.source.cluster_type_string", "") ?: ""
        val searchText = description.extras?.getString("extra.media.search.text", "") ?: ""
        val lyricsMatch = description.extras?.getBoolean("extra.media.search.lyricsMatch", false) ?: false
        val source = FizyMediaSource(sourceCode)
        source.setClusterType(clusterTypeString)
        source.setLyricsMatch(lyricsMatch)
        source.setListId(sourceListId)
        source.setListName(listName)
        source.setMoodName(mood)
        source.setListTypeString(listTypeString)
        source.setSearchText(searchText)
        source.setListType(listType)
        // No event is sent when both the list id and the media id are empty strings.
        if (listId.isEmpty() && mediaId.isEmpty()) return
        viewModelScope.launch {
            emitEvent(ShowResult(Payload(media, listName, source, false)))
        }
    }

    /**
     * Reads the cached value, so before the first capability emission it sees LOADING and returns
     * true.
     */
    fun isMusicAvailable(): Boolean = lastMusicCapability != FeatureCapability.AVAILABLE

    /**
     * Returns false until the podcast capability has emitted AVAILABLE.
     */
    fun isPodcastAvailable(): Boolean = lastPodcastCapability == FeatureCapability.AVAILABLE

    fun setProgressRatio(ratio: Float) {
        mutableProgressRatio.value = ratio
    }

    fun setLoadState(state: Int) {
        mutableLoadState.tryEmit(state)
    }

    fun setAdItems(items: ImaAdItems?) {
        mutableAdItems.tryEmit(items)
    }

    fun setPlayableMediaContent(playableMediaContent: PlayableMediaContent) {
        mutableMediaContent.tryEmit(playableMediaContent)
    }

    fun setPlaybackSpeed(playbackSpeed: PlaybackSpeed) {
        mutablePlaybackSpeed.tryEmit(playbackSpeed)
    }

    fun setScreenMode(mode: Int) {
        mutableScreenMode.tryEmit(mode)
    }

    /**
     * Showing lyrics triggers loadLyrics, while hiding them leaves the state and jobs untouched.
     */
    fun setLyricsVisible(visible: Boolean) {
        mutableLyricsVisible.tryEmit(visible)
        if (visible) {
            loadLyrics()
        }
    }

    fun setPosition(position: Int) {
        mutablePosition.tryEmit(position)
    }

    fun setRepeatMode(@PlaybackManager.RepeatMode repeatMode: Int) {
        mutableRepeatMode.tryEmit(repeatMode)
    }

    /**
     * Only updates the flow; the preference read at construction is not written here.
     */
    fun setShuffleEnabled(isShuffling: Boolean) {
        mutableShuffleEnabled.tryEmit(isShuffling)
    }

    fun setVolume(volume: Float) {
        mutableVolume.tryEmit(volume)
    }

    /**
     * Each call replaces the state with a new CallbackState wrapping the callback in a
     * CallbackEvent.
     */
    fun setCallback(callback: PlayerCallback) {
        mutableCallbackState.value = CallbackState(CallbackEvent(callback))
    }

    /**
     * Persists car mode for the current settings user. observeCarMode calls this every time the
     * car connects.
     */
    fun enableAutoPlay() {
        mutableAutoPlay.tryEmit(true)
        sharedPrefsManager.setCarModeEnabled(true, UserProviderImpl.getInstance().getSettingsUserId())
    }

    fun videocastMiniPlayerTooltipShow() {
        sharedPrefsManager.markVideocastMiniplayerTooltipShown()
    }

    companion object {
        fun factory(context: Context): ViewModelProvider.Factory {
            return PlayerViewModelFactory(context)
        }
    }
}

/**
 * CapabilityManager names no music or podcast capability. Read here (inferred): "music" is the radio-only
 * package (AVAILABLE means only radios play, so other media is unavailable); for type 6 (audiobook chapters)
 * the audiobook capability.
 */
private val CapabilityManager.musicCapability: Flow<FeatureCapability>
    get() = getCapabilityFlow().map { capability: Capability -> capability.packageFeatures.hasOnlyRadioPackageCapability() }

private val CapabilityManager.podcastCapability: Flow<FeatureCapability>
    get() = getAudioBookFlow()
