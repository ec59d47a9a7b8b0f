package com.sysabex.gncplay.view.fragment.podcast

import android.content.Context
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dratadex.ListenedMediaSource
import app.dratadex.PodcastCapabilities
import app.dratadex.PodcastUIImage
import app.dratadex.PodcastUITitle
import app.dratadex.fetchEpisodeWrappers
import app.dratadex.findFirstAudioEpisode
import app.dratadex.toPodcastUIImage
import app.dratadex.toPodcastUITitle
import app.dratadex.updateListenedState
import app.media.AppLog
import app.media3.PlaylistCardState
import app.media3.ResultState
import app.moreoptions.MoreOptionsDialog
import app.playlist4.SourceType
import app.prefs.PreferenceStorage
import app.repository.PodcastRepository
import app.session.AppStateChecker
import app.theme.AppColors
import app.usecase.Result
import calrenor.IsPodcastDownloadedUseCase
import calrenor.IsPodcastFavoriteUseCase
import calrenor.IsPodcastFollowedUseCase
import calrenor.IsPodcastLikedUseCase
import calrenor.IsPodcastSavedUseCase
import calrenor.IsPodcastSubscribedUseCase
import calrenor.PodcastDetailUseCase
import calrenor.PodcastEpisodesUseCase
import capability.CapabilityManager
import com.sysabex.api.getData
import com.sysabex.gncplay.R
import com.sysabex.gncplay.auto.mediasource.MediaDataSource
import com.sysabex.gncplay.auto.mediasource.MediaDataSourceFactory
import com.sysabex.gncplay.base.arch.Event
import com.sysabex.gncplay.base.capability.data.FeatureCapability
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.util.ImageColorExtractor
import com.sysabex.gncplay.util.ResourceProvider
import com.sysabex.gncplay.view.dialogs.order.SelectOption
import com.sysabex.model.EpisodeWrapper
import com.sysabex.model.Podcast
import com.sysabex.model.base.BaseMedia
import com.sysabex.model.base.FizyMediaSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

/**
 * The podcast screen's view model (PodcastDetailFragment), shared with its episode tab
 * (PodcastEpisodeFragment, scoped to the parent fragment). Loads the podcast, then its episodes,
 * and keeps the header (image, titles, capabilities), the like / notify toggles, the cover colour
 * and the episode actions (download, like, options) of the screen.
 *
 * The use cases are named apart from what they call; each is used for the call its repository
 * makes: followed = notify, subscribed = un-notify, saved = like podcast, liked = unlike podcast,
 * favorite = like episode, downloaded = unlike episode.
 */
class PodcastDetailViewModel(
    private val context: Context,
    private val podcastEpisodesUseCase: PodcastEpisodesUseCase,
    private val podcastDetailUseCase: PodcastDetailUseCase,
    private val notifyPodcastUseCase: IsPodcastFollowedUseCase,
    private val unNotifyPodcastUseCase: IsPodcastSubscribedUseCase,
    private val likePodcastUseCase: IsPodcastSavedUseCase,
    private val unlikePodcastUseCase: IsPodcastLikedUseCase,
    private val likeEpisodeUseCase: IsPodcastFavoriteUseCase,
    private val unlikeEpisodeUseCase: IsPodcastDownloadedUseCase,
    private val listenedMediaSource: ListenedMediaSource,
    private val mediaSourceCreator: MediaDataSourceFactory,
    val resourceProvider: ResourceProvider,
    private val appStateChecker: AppStateChecker,
    private val podcastRepository: PodcastRepository,
    private val coverBgPaletteColor: ImageColorExtractor
) : ViewModel() {

    var podcast: Podcast? = null
        private set

    /** The podcast's trailer (first trailer audio episode), null when it has none. */
    var selectedEpisode: EpisodeWrapper? = null
        private set

    private var fetchParams: PodcastFetchParams? = null
    private var mediaDataSource = MediaDataSource.none
    private var coverColorJob: Job? = null
    private var podcastLoadJob: Job? = null

    private val mutableState = MutableStateFlow<ResultState>(ResultState.Loading)
    val state: StateFlow<ResultState> = mutableState

    private val mutableInfo = MutableStateFlow<PodcastUIImage?>(null)
    val info: StateFlow<PodcastUIImage?> = mutableInfo

    private val mutableCounts = MutableStateFlow<PodcastUITitle?>(null)
    val counts: StateFlow<PodcastUITitle?> = mutableCounts

    private val mutableSummary = MutableStateFlow<PodcastCapabilities?>(null)
    val summary: StateFlow<PodcastCapabilities?> = mutableSummary

    private val mutableDetail = MutableStateFlow<PodcastAdapterHolderData?>(null)
    val detail: StateFlow<PodcastAdapterHolderData?> = mutableDetail

    private val mutableLiked = MutableStateFlow(false)
    val liked: StateFlow<Boolean> = mutableLiked

    private val mutableNotified = MutableStateFlow(false)
    val notified: StateFlow<Boolean> = mutableNotified

    // Colours taken from the cover: the gradient behind the header, and the tint of texts/buttons.
    private val mutableProgress = MutableStateFlow(AppColors.getInstance().primaryColor.toArgb())
    val progress = mutableProgress.asStateFlow()

    private val mutableTextColor = MutableStateFlow(AppColors.getInstance().secondaryColor.toArgb())
    val textColor = mutableTextColor.asStateFlow()

    private val mutableEvents = MutableLiveData<Event<PlaylistCardState>>()
    val events = mutableEvents as LiveData<Event<PlaylistCardState>>

    val sourceString: String
        get() = prepareMediaSource().sourceString

    val mediaSourceData: FizyMediaSource
        get() = prepareMediaSource().fizyMediaSource

    fun getMediaTitle(): String = sourceString

    // Episode list order / filter of the episode tab, stored per podcast.
    fun getOrderKey(): String = "podcast_orderKey_${podcast?.id}"

    fun getFilterKey(): String = "podcast_filterKey_${podcast?.id}"

    /** 2: newest first (default), 3: oldest first, 4: not listened first. */
    val orderType: Int
        get() = FizyUtils.getIntValue(getOrderKey()).let { if (it == 0) SelectOption.SORT_NEW_TO_OLD else it }

    /** 8: all (default), 9: not listened, 10: downloaded. */
    val filterType: Int
        get() = FizyUtils.getIntValue(getFilterKey()).let { if (it == 0) SelectOption.FILTER_ALL else it }

    val sortOptions: ArrayList<SelectOption>
        get() = arrayListOf(
            SelectOption(SelectOption.SORT_NEW_TO_OLD, resourceProvider.getString(R.string.sort_option_new_to_old), false),
            SelectOption(SelectOption.SORT_OLD_TO_NEW, resourceProvider.getString(R.string.sort_option_old_to_new), false),
            SelectOption(SelectOption.SORT_NOT_LISTENED, resourceProvider.getString(R.string.sort_option_never_played), false)
        ).also { options -> options.firstOrNull { it.id == orderType }?.isChecked = true }

    val filterOptions: ArrayList<SelectOption>
        get() = arrayListOf(
            SelectOption(SelectOption.FILTER_ALL, resourceProvider.getString(R.string.filter_option_all), false),
            SelectOption(SelectOption.FILTER_NOT_LISTENED, resourceProvider.getString(R.string.sort_option_never_played), false),
            SelectOption(SelectOption.FILTER_DOWNLOADED, resourceProvider.getString(R.string.filter_option_offline), false)
        ).also { options -> options.firstOrNull { it.id == filterType }?.isChecked = true }

    // Shows the loading state only when the request takes longer than 500 ms
    private fun scheduleLoading() {
        podcastLoadJob?.cancel()
        podcastLoadJob = viewModelScope.async {
            delay(500)
            yield()
            mutableState.emit(ResultState.Loading)
        }
    }

    /**
     * Loads the podcast first (header, like / notify state, cover colour), then its episodes (from
     * the device when the answer comes from the file store). Any failure shows the error view.
     */
    fun fetchPodcast(params: PodcastFetchParams) {
        fetchParams = params
        viewModelScope.launch {
            scheduleLoading()
            val podcastResult = podcastDetailUseCase.invoke(params)
            val loaded = (podcastResult as? Result.Success)?.data
            if (loaded == null) {
                podcastLoadJob?.cancel()
                mutableState.emit(ResultState.Error())
                return@launch
            }
            podcast = loaded
            mutableLiked.value = loaded.isLiked
            mutableNotified.value = loaded.isNotified
            mutableInfo.emit(loaded.toPodcastUIImage())
            mutableCounts.emit(loaded.toPodcastUITitle())
            mutableSummary.emit(with(PodcastCapabilities) { loaded.forPodcast() })
            fetchCoverColor(loaded.imageUrl)

            val episodesResult = podcastEpisodesUseCase.invoke(params)
            podcastLoadJob?.cancel()
            val episodes = (episodesResult as? Result.Success)?.data
            if (episodes == null) {
                mutableState.emit(ResultState.Error())
                return@launch
            }
            val wrappers: List<EpisodeWrapper>
            if (episodes.responseFrom == SourceType.FILE) {
                wrappers = episodes.offlineEpisodeList.updateListenedState(listenedMediaSource)
                selectedEpisode = null
            } else {
                wrappers = episodes.onlineEpisodeList.fetchEpisodeWrappers(loaded, listenedMediaSource)
                selectedEpisode = episodes.onlineEpisodeList.findFirstAudioEpisode(loaded)
            }
            mutableDetail.emit(PodcastAdapterHolderData(loaded, selectedEpisode, wrappers))
            mutableState.emit(ResultState.Idle)
            // The screen sends its page view once the podcast is there.
            mutableEvents.value = Event(PlaylistCardState.Pending)
        }
    }

    private fun prepareMediaSource(): MediaDataSource {
        // Built once the podcast is known, then cached.
        if (mediaDataSource == MediaDataSource.none) {
            podcast?.let { podcast ->
                mediaDataSource = mediaSourceCreator.fromPodcast(podcast).also { dataSource ->
                    dataSource.fizyMediaSource.actionFrom = fetchParams?.actionFrom ?: ""
                    dataSource.fizyMediaSource.containerName = fetchParams?.container ?: ""
                }
            }
        }
        return mediaDataSource
    }

    private fun fetchCoverColor(url: String) {
        coverColorJob?.cancel()
        coverColorJob = viewModelScope.launch {
            val intColor = coverBgPaletteColor.fetchImageColor(url)
            mutableProgress.tryEmit(intColor)
            mutableTextColor.tryEmit(intColor)
        }
    }

    /** Likes or unlikes the podcast [podcastId]; on success flips [liked] and runs [afterLoad]. */
    fun toggleLike(podcastId: String, afterLoad: () -> Unit) {
        val wasLiked = liked.value
        viewModelScope.launch {
            val result = if (wasLiked) unlikePodcastUseCase.invoke(podcastId) else likePodcastUseCase.invoke(podcastId)
            if (result.getData() == true) {
                mutableLiked.value = !wasLiked
                afterLoad()
            }
        }
    }

    /** Turns new-episode notifications of [podcastId] on or off; on success flips [notified]. */
    fun toggleNotify(podcastId: String, afterLoad: () -> Unit) {
        val wasNotified = notified.value
        viewModelScope.launch {
            val result = if (wasNotified) unNotifyPodcastUseCase.invoke(podcastId) else notifyPodcastUseCase.invoke(podcastId)
            if (result.getData() == true) {
                mutableNotified.value = !wasNotified
                afterLoad()
            }
        }
    }

    /** Likes or unlikes one episode; on success flips its isLiked and runs [afterLoad]. */
    fun toggleEpisodeLike(episodeWrapper: EpisodeWrapper, afterLoad: () -> Unit) {
        val wasLiked = episodeWrapper.isLiked
        viewModelScope.launch {
            val result = if (wasLiked) unlikeEpisodeUseCase.invoke(episodeWrapper.id) else likeEpisodeUseCase.invoke(episodeWrapper.id)
            if (result.getData() == true) {
                episodeWrapper.isLiked = !wasLiked
                afterLoad()
            }
        }
    }

    private fun startDownload(podcast: Podcast, media: BaseMedia) {
        // Not ready gives Cancelled and unsupported gives Refreshing (storage full).
        if (appStateChecker.isReady()) {
            if (appStateChecker.isSupported(50)) {
                viewModelScope.launch {
                    podcastRepository.addPodcastMedia(podcast, media)
                }
            } else {
                mutableEvents.value = Event(PlaylistCardState.Refreshing)
            }
        } else {
            mutableEvents.value = Event(PlaylistCardState.Cancelled)
        }
    }

    /**
     * Downloads the episode when the offline capability allows it: on Wi-Fi at once, on mobile
     * data unless data saver or "offline only over Wi-Fi" is on (then a popup event); without the
     * capability the upsell event.
     */
    fun loadListenedMedia(media: BaseMedia?) {
        if (media == null) return
        val podcast = podcast ?: return
        viewModelScope.launch {
            CapabilityManager.instance
                .getOfflineCapabilityFlow()
                .catch { AppLog.logThrowable(it) }
                .collect {
                    if (it == FeatureCapability.AVAILABLE) {
                        if (FizyUtils.isWifiConnected(context)) {
                            startDownload(podcast, media)
                        } else {
                            if (PreferenceStorage.getInstance().isAccountDataSaverEnabled) {
                                mutableEvents.value = Event(PlaylistCardState.Empty)
                            } else {
                                PreferenceStorage.getInstance()?.userSettings?.apply {
                                    if (songOfflineForOnlyWifi) {
                                        mutableEvents.value = Event(PlaylistCardState.Paused)
                                    } else {
                                        startDownload(podcast, media)
                                    }
                                } ?: startDownload(podcast, media)
                            }
                        }
                    } else {
                        mutableEvents.value = Event(PlaylistCardState.Retrying)
                    }
                }
        }
    }

    /** The download of [episodeWrapper] once the storage permission was granted. */
    fun deleteEpisode(episodeWrapper: EpisodeWrapper) = loadListenedMedia(episodeWrapper)

    /** Removes the downloaded episode from the device (after the offline-switch popup). */
    fun saveEpisode(episodeWrapper: EpisodeWrapper) {
        viewModelScope.launch {
            podcast?.let { podcastRepository.addEpisodeToPodcast(it, episodeWrapper) }
        }
    }

    /** Stops the running download of [episodeWrapper]. */
    fun rememberLastEpisode(episodeWrapper: EpisodeWrapper) {
        val podcast = podcast ?: return
        IOManager.getInstance().removeEpisode("" + podcast.id, episodeWrapper.id)
    }

    /** The options sheet of one episode of the list. */
    fun createMediaBuilder(episodeWrapper: EpisodeWrapper): MoreOptionsDialog.Builder {
        return MoreOptionsDialog.Builder()
            .withDataSource(prepareMediaSource())
            .withMedia(episodeWrapper)
            .withMediaList(listOf(episodeWrapper))
            .withAddToQueueOption()
            .withAddToMyEpisodesOption()
            .withPlayNextOption()
            .withAddToListOption()
            .withShareOption()
    }

    /** The podcast's three-dot sheet (like / unlike the podcast); null until the podcast is loaded. */
    fun createPodcastBuilder(): MoreOptionsDialog.Builder? {
        val podcast = podcast ?: return null
        val builder = MoreOptionsDialog.Builder()
            .withDataSource(prepareMediaSource())
            .withPodcast(podcast)
        return if (liked.value) builder.withUnlikePodcastOption() else builder.withLikePodcastOption()
    }
}
