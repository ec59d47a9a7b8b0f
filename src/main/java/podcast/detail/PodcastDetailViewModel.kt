/*
 * Backs a podcast episode detail screen. loadPodcastDetails stores the fetch parameters, loads the
 * podcast, then loads its episodes and picks the one whose id matches fetchParams.episodeId. The
 * results go out through StateFlows for screen state, like, download, episode list and two cover
 * colors, and one-shot messages go through a LiveData. The podcast, fetchParams and
 * selectedEpisode fields are shared by all later calls. So buildMediaRequest, the media-source
 * getters, addToLibrary and observeCapability only do real work after a load has succeeded, and
 * saveLastEpisodeId throws if no podcast was loaded.
 */
package podcast.detail

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysabex.gncplay.manager.IOManager
import app.dratadex.EpisodeUIImage
import app.dratadex.EpisodeUITitle
import app.dratadex.ListenedMediaSource
import app.dratadex.fetchEpisodeWrappers
import app.dratadex.toEpisodeUIImage
import app.dratadex.toEpisodeUITitle
import app.media.AppLog
import app.media3.PlaylistCardState
import app.media3.ResultState
import app.moreoptions.MoreOptionsDialog
import app.playlist4.SourceType
import app.prefs.PreferenceStorage
import app.repository.PodcastRepository
import app.session.AppStateChecker
import capability.CapabilityManager
import androidx.compose.ui.graphics.toArgb
import com.sysabex.api.getData
import com.sysabex.gncplay.auto.mediasource.MediaDataSource
import com.sysabex.gncplay.base.capability.data.FeatureCapability
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.util.ImageColorExtractor
import com.sysabex.gncplay.view.fragment.podcast.PodcastFetchParams
import com.sysabex.model.Episode
import com.sysabex.model.EpisodeWrapper
import com.sysabex.model.Podcast
import com.sysabex.model.base.BaseMedia
import com.sysabex.gncplay.base.arch.Event
import app.usecase.Result
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import com.sysabex.gncplay.auto.mediasource.MediaDataSourceFactory
import calrenor.IsPodcastDownloadedUseCase
import calrenor.IsPodcastFavoriteUseCase
import calrenor.PodcastDetailUseCase
import calrenor.PodcastEpisodesUseCase
import app.theme.AppColors

class PodcastDetailViewModel(
    private val context: Context,
    private val podcastInfoUseCase: PodcastDetailUseCase,
    private val episodeLikeUseCase: IsPodcastFavoriteUseCase,
    private val episodeUnlikeUseCase: IsPodcastDownloadedUseCase,
    val podcastDetailUseCase: PodcastEpisodesUseCase,
    val listenedMediaCounter: ListenedMediaSource,
    private val mediaSourceCreator: MediaDataSourceFactory,
    private val ioManager: AppStateChecker,
    private val podcastRepository: PodcastRepository,
    private val coverBgPaletteColor: ImageColorExtractor
) : ViewModel() {

    /**
     * Set by loadPodcast on each successful response, even when the data is null. It is read by
     * the media source, playback, library and episode-id methods.
     */
    var podcast: Podcast? = null
        private set

    /**
     * Kept so prepareMediaSource can fill actionFrom and containerName. Each falls back to an
     * empty string while this is null.
     */
    private var fetchParams: PodcastFetchParams? = null

    /**
     * Holds only the online list from the last non-FILE response. A FILE response leaves it as it
     * was.
     */
    private var episodes: List<Episode>? = null

    /**
     * Reset to null on each successful response with data before the lookup, so a miss ends in the
     * Error state rather than showing a stale episode.
     */
    var selectedEpisode: EpisodeWrapper? = null
        private set

    /**
     * Cancelled before each new extraction, so a slow result for an older image cannot overwrite
     * the colour of a newer one.
     */
    private var coverColorJob: Job? = null
    /**
     * Holds the delayed Loading emission. Both load paths share it, and each scheduleUiReset
     * cancels the previous timer.
     */
    private var podcastLoadJob: Job? = null

    /**
     * Starts as the none sentinel and is built once by prepareMediaSource. Nothing here resets it,
     * so later podcast changes do not rebuild it.
     */
    private var mediaDataSource = MediaDataSource.none

    // UI State
    private val mutableUiState = MutableStateFlow<ResultState>(ResultState.Loading)
    val uiState: StateFlow<ResultState> = mutableUiState

    // Like State
    private val mutableLikeState = MutableStateFlow<EpisodeUIImage?>(null)
    val likeState: StateFlow<EpisodeUIImage?> = mutableLikeState

    // Download State
    private val mutableDownloadState = MutableStateFlow<EpisodeUITitle?>(null)
    val downloadState: StateFlow<EpisodeUITitle?> = mutableDownloadState

    // Episodes
    private val mutableEpisodesFlow = MutableStateFlow<MutableList<EpisodeWrapper>>(arrayListOf())
    /**
     * StateFlow compares values by equality, so emitting a list equal to the current one does not
     * notify collectors.
     */
    val episodesFlow: StateFlow<List<EpisodeWrapper>> = mutableEpisodesFlow

    // Colors
    private val mutableListenedCount = MutableStateFlow(AppColors.getInstance().primaryColor.toArgb())
    val listenedCount = mutableListenedCount.asStateFlow()

    /**
     * Starts from the theme secondary colour and receives the same extracted colour as
     * listenedCount.
     */
    private val mutableLikeCount = MutableStateFlow(AppColors.getInstance().secondaryColor.toArgb())
    val likeCount = mutableLikeCount.asStateFlow()

    // Playlist Card State
    private val mutableMessageEvent = MutableLiveData<Event<PlaylistCardState>>()
    /**
     * Written with value, so every writer must run on the main thread; viewModelScope coroutines
     * do by default.
     */
    val messageEvent = mutableMessageEvent as LiveData<Event<PlaylistCardState>>

    // Shows the loading state only when the request takes longer than 500 ms
    private fun scheduleUiReset() {
        podcastLoadJob?.cancel()
        // If the request answers within 300 ms, the job is cancelled during delay and Loading
        // never shows. If it answers at 800 ms, Loading appears at 500 ms until the result
        // replaces it. yield adds one more cancellation check just before the emission.
        podcastLoadJob = viewModelScope.async {
            delay(500)
            yield()
            mutableUiState.emit(ResultState.Loading)
        }
    }

    private fun startPlayback(podcast: Podcast, media: BaseMedia) {
        // Not ready posts Cancelled, and ready but not supported posts Refreshing. Only when both
        // checks pass is the media added through the repository.
        if (ioManager.isReady()) {
            if (ioManager.isSupported(50)) {
                viewModelScope.launch {
                    podcastRepository.addPodcastMedia(podcast, media)
                }
            } else {
                mutableMessageEvent.value = Event(PlaylistCardState.Refreshing)
            }
        } else {
            mutableMessageEvent.value = Event(PlaylistCardState.Cancelled)
        }
    }

    private fun callLoadEpisodeDetails(
        podcast: Podcast,
        fetchParams: PodcastFetchParams,
        onLoaded: (Podcast) -> Unit
    ) {
        viewModelScope.launch {
            scheduleUiReset()
            when (val podcastDetailResponse = podcastDetailUseCase.invoke(fetchParams)) {
                is Result.Success -> {
                    // Cancelled before the data is checked, so a null payload also stops the
                    // pending Loading flash.
                    podcastLoadJob?.cancel()
                    val podcastMedia = podcastDetailResponse.data
                    if (podcastMedia != null) {
                        podcastLoadJob?.cancel()
                        selectedEpisode = null
                        // File responses already carry wrappers. Ids are matched by comparing
                        // toString against the episodeId string, so both must use the same textual
                        // form.
                        if (podcastMedia.responseFrom == SourceType.FILE) {
                            val list = podcastMedia.offlineEpisodeList
                            selectedEpisode =
                                list.find { item -> item.id.toString() == fetchParams.episodeId }
                            mutableEpisodesFlow.emit(list as MutableList<EpisodeWrapper>)
                        } else {
                            // The online list is wrapped as a whole for the episodes flow, while
                            // the selected wrapper is built separately from the matched Episode.
                            // With no match nothing is emitted and the flow keeps its previous
                            // list.
                            episodes = podcastMedia.onlineEpisodeList
                            val episode =
                                episodes?.find { episode -> episode.id.toString() == fetchParams.episodeId }
                            if (episode != null) {
                                mutableEpisodesFlow.emit(
                                    episodes!!.fetchEpisodeWrappers(
                                        podcast,
                                        listenedMediaCounter
                                    ) as MutableList<EpisodeWrapper>
                                )
                                selectedEpisode = EpisodeWrapper().apply {
                                    id = episode.id.toString()
                                    name = episode.name
                                    streamingUrl = episode.streamingUrl
                                    imageUrl = episode.imageUrl
                                    duration = episode.duration
                                    description = episode.description
                                    publishDate = episode.publishDate
                                    isLiked = episode.isLiked
                                    podcastName = podcast.name
                                    podcastId = podcast.id
                                    // A missing publisher becomes an empty string, and a null
                                    // isExplicit below becomes false.
                                    publisher = podcast.publisher ?: ""
                                    categoryName = podcast.getCategoryNameList()
                                    categoryIdList = podcast.getCategoryIdList()
                                    videoPodcast = episode.videoPodcast
                                    isExplicit = episode.isExplicit == true
                                }
                            }
                        }
                        // Reached by both branches, so a missing episode in either source returns
                        // early without a colour fetch, state updates or the onLoaded callback.
                        if (selectedEpisode == null) {
                            mutableUiState.emit(ResultState.Error())
                            return@launch
                        }

                        // The episode image colour is fetched concurrently. Because
                        // fetchCoverColor cancels coverColorJob, it supersedes the podcast image
                        // colour started in loadPodcast if that one is still running.
                        fetchCoverColor(selectedEpisode!!.imageUrl)

                        mutableUiState.emit(ResultState.Idle)
                        mutableLikeState.emit(selectedEpisode!!.toEpisodeUIImage())
                        mutableDownloadState.emit(selectedEpisode!!.toEpisodeUITitle())
                        // In loadPodcastDetails this posts the Pending message after the screen
                        // has gone Idle.
                        onLoaded(podcast)
                    } else {
                        mutableUiState.emit(ResultState.Error())
                    }
                }
                is Result.Failure -> {
                    podcastLoadJob?.cancel()
                    mutableUiState.emit(ResultState.Error())
                }
            }
        }
    }

    private fun loadPodcast(fetchParams: PodcastFetchParams, onLoaded: (Podcast) -> Unit) {
        viewModelScope.launch {
            scheduleUiReset()
            // The screen is not set to Idle here. That happens only after the episode load that
            // onLoaded starts succeeds.
            when (val podcastInfoResponse = podcastInfoUseCase.invoke(fetchParams)) {
                is Result.Success -> {
                    podcast = podcastInfoResponse.data
                    podcastLoadJob?.cancel()
                    // let returns the Unit from fetchCoverColor, so the elvis branch runs only
                    // when the response carried no podcast.
                    podcast?.let {
                        onLoaded(it)

                        fetchCoverColor(it.imageUrl)
                    } ?: mutableUiState.emit(ResultState.Error())
                }
                is Result.Failure -> {
                    podcastLoadJob?.cancel()
                    mutableUiState.emit(ResultState.Error())
                }
            }
        }
    }

    private fun prepareMediaSource(): MediaDataSource {
        // The source is built lazily on first use. If podcast is still null it stays none and is
        // retried on the next call.
        if (mediaDataSource == MediaDataSource.none) {
            podcast?.let { podcast ->
                mediaDataSource = mediaSourceCreator.fromPodcast(podcast).also { dataSource ->
                    dataSource.fizyMediaSource.actionFrom = fetchParams?.podcastId?.toString() ?: ""
                    dataSource.fizyMediaSource.containerName = fetchParams?.container ?: ""
                }
            }
        }
        return mediaDataSource
    }

    private fun fetchCoverColor(url: String) {
        coverColorJob?.cancel()
        coverColorJob = viewModelScope.launch {
            // Both colour flows receive the same value. tryEmit on a MutableStateFlow does not
            // suspend and does not fail.
            val intColor = coverBgPaletteColor.fetchImageColor(url)

            mutableListenedCount.tryEmit(intColor)
            mutableLikeCount.tryEmit(intColor)
        }
    }

    fun toggleLike(episodeWrapper: EpisodeWrapper, afterLoad: (() -> Unit)) {
        // The current isLiked flag picks the use case: true calls episodeUnlikeUseCase and false
        // calls episodeLikeUseCase. The flag and the callback change only when getData returns
        // exactly true, so null or false leaves both untouched.
        if (episodeWrapper.isLiked) {
            viewModelScope.launch {
                val result = episodeUnlikeUseCase.invoke(episodeWrapper.id)
                val isSuccess = result.getData()
                if (isSuccess == true) {
                    // The passed wrapper is mutated in place. likeState is not re-emitted, so
                    // callers refresh through afterLoad.
                    episodeWrapper.isLiked = false
                    afterLoad()
                }
            }
        } else {
            viewModelScope.launch {
                val result = episodeLikeUseCase.invoke(episodeWrapper.id)
                val isSuccess = result.getData()
                if (isSuccess == true) {
                    episodeWrapper.isLiked = true
                    afterLoad()
                }
            }
        }
    }

    fun saveLastEpisodeId(episodeWrapper: EpisodeWrapper) {
        // Requires a loaded podcast, otherwise the non-null assertion throws. The id is turned
        // into a string by concatenation.
        IOManager.getInstance().removeEpisode("" + podcast!!.id, episodeWrapper.id)
    }

    fun observeCapability(media: BaseMedia?) {
        if (media == null) return
        if (podcast == null) return
        // Each call starts a new collector that handles every capability emission until the
        // ViewModel is cleared. Repeated calls therefore react more than once per emission.
        viewModelScope.launch {
            CapabilityManager.instance
                .getOfflineCapabilityFlow()
                .catch { AppLog.logThrowable(it) }
                .collect {
                    if (it == FeatureCapability.AVAILABLE) {
                        if (FizyUtils.isWifiConnected(context)) {
                            startPlayback(podcast!!, media)
                        } else {
                            // Off Wi-Fi, data saver posts Empty. Otherwise the wifi-only offline
                            // setting posts Paused. With that setting off, or with no settings
                            // object at all, playback starts.
                            if (PreferenceStorage.getInstance().isAccountDataSaverEnabled) {
                                mutableMessageEvent.value = Event(PlaylistCardState.Empty)
                            } else {
                                PreferenceStorage.getInstance()?.userSettings?.apply {
                                    if (songOfflineForOnlyWifi) {
                                        mutableMessageEvent.value = Event(PlaylistCardState.Paused)
                                    } else {
                                        startPlayback(podcast!!, media)
                                    }
                                } ?: startPlayback(podcast!!, media)
                            }
                        }
                    } else {
                        // Any capability other than AVAILABLE posts Retrying.
                        mutableMessageEvent.value = Event(PlaylistCardState.Retrying)
                    }
                }
        }
    }

    fun loadPodcastDetails(fetchParams: PodcastFetchParams) {
        // Stored before loading starts, so the media source can read it even while the requests
        // are still in flight.
        this.fetchParams = fetchParams

        loadPodcast(fetchParams) {
            callLoadEpisodeDetails(it, fetchParams) {
                mutableMessageEvent.value = Event(PlaylistCardState.Pending)
            }
        }
    }

    fun addToLibrary(episodeWrapper: EpisodeWrapper) {
        viewModelScope.launch {
            // Does nothing when no podcast has been loaded.
            podcast?.let {
                podcastRepository.addEpisodeToPodcast(it, episodeWrapper)
            }
        }
    }

    fun buildMediaRequest(): MoreOptionsDialog.Builder? {
        // Returns null until an episode load has selected an episode. The first call also builds
        // the cached media source.
        val episodeWrapper = selectedEpisode ?: return null
        return MoreOptionsDialog.Builder()
            .withDataSource(prepareMediaSource())
            .withMedia(episodeWrapper)
            .withMediaList(listOf(episodeWrapper))
            .withAddToQueueOption()
            .withAddToMyEpisodesOption()
            .withGoToPodcastOption()
            .withPlayNextOption()
            .withAddToListOption()
            .withShareOption()
    }

    /**
     * Like getMediaId, this goes through prepareMediaSource, so before a podcast is loaded it
     * reads from the none source.
     */
    fun getFizyMediaSource() = prepareMediaSource().fizyMediaSource

    fun getMediaId() = prepareMediaSource().sourceString
}
