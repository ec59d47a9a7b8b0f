/*
 * Backs an audiobook detail screen: it loads one book by id, then its chapters and related genre
 * books, and exposes each piece as state flows that the UI observes. Loading runs as a fixed chain
 * inside viewModelScope: the book result fills uiData and starts the cover colour extraction, then
 * chapters are fetched, per-chapter download entries are seeded in downloadMap, and merged
 * repository progress is folded into one book-level downloadProgress. A separate preview player
 * reports playback and position through the PlaybackListener callbacks, which drive playerState,
 * circleSize and analytics. Like, complete and download actions go through injected use cases and
 * report back through UI events.
 */
package com.sysabex.gncplay.view.fragment.audiobook.main

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.media.session.MediaSessionCompat
import android.util.Log
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.media3.common.Player
import app.audiobook.AudiobookGenreTagParams
import app.audiobook.AudiobookGenreTagUseCase
import app.audiobook.AudiobookDetailUseCase
import app.audiobook.ui.AudioBookUiData
import app.audiobook.ui.PlaybackState
import app.audiobook.ui.DEFAULT_AUDIO_BOOK
import app.media2.AudioBookByIdUseCase
import app.media2.AudioBookChaptersUseCase
import app.media2.AudiobookActionUseCase
import app.media2.AudiobookCheckUseCase
import app.media2.AudiobookFlagUseCase
import app.media2.AudiobookIdUseCase
import app.media2.AudiobookSaveUseCase
import com.sysabex.gncplay.manager.IOManager
import app.extensions.AudioBookMappers
import discovery.compose.withSaturationAndLightness
import com.sysabex.api.getData
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.analytics.events.base.ExtractedEvent
import com.sysabex.gncplay.auto.mediasource.MediaDataSource
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.util.ImageColorExtractor
import com.sysabex.gncplay.util.MediaPlayerStateManager
import com.sysabex.gncplay.util.UpsellType
import com.sysabex.model.AudioBook
import com.sysabex.model.AudioBookChapter
import com.sysabex.model.AudioBookListeningStatus
import com.sysabex.model.Translators
import com.sysabex.model.base.BaseMedia
import com.sysabex.gncplay.util.ResourceProvider
import app.usecase.Result
import app.download3.DownloadProgress
import app.download3.DownloadStatus
import app.download3.DownloadStateRepositoryImpl
import app.audiobook2.PlayerStateFlows
import feed.FeedSaver
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import app.compose.toolbar.ContentItem
import app.compose.toolbar.audioBookItems
import com.sysabex.gncplay.auto.mediasource.MediaDataSourceFactory
import app.preview.media.PlayerState
import preview.PreviewPlayer
import app.playlist4.SourceType
import capability.CapabilityManager
import theme.coverColors
import time.Duration
import uievent.AudioBookLiked
import uievent.AudioBookUnliked
import uievent.EventViewModel
import uievent.Feedback
import uievent.MobileDataDownloadConfirmation
import uievent.Rate
import uievent.ShowDownloadOptions
import uievent.ShowUpsell
import uievent.UiEvent
import uievent.WifiOnlyDownloadWarning
import app.user.UserProvider
import app.prefs.PreferenceStorage

/**
 * Built with the book id and the offline flag, which every load call passes on; construction
 * itself starts loading through the init block.
 */
class AudioBookDetailViewModel constructor(
    private val context: Context,
    val audioBookId: Long,
    val forceOffline: Boolean,
    val audiobookDetailUseCase: AudiobookDetailUseCase,
    val coverBgPaletteColor: ImageColorExtractor,
    val getAudioBookChaptersUseCase: AudioBookByIdUseCase,
    val audioBookLikeUseCase: AudiobookFlagUseCase,
    val audioBookUnlikeUseCase: AudiobookCheckUseCase,
    val audiobookGenreTagUseCase: AudiobookGenreTagUseCase,
    private val mediaSourceCreator: MediaDataSourceFactory,
    val resourceProvider: ResourceProvider,
    private val previewPlayer: PreviewPlayer,
    private val userProvider: UserProvider,
    private val getDownloadAudioBookUseCase: AudioBookChaptersUseCase,
    val getRemoveCachedAudioBookUseCase: AudiobookActionUseCase,
    private val audioBookCompleteUseCase: AudiobookSaveUseCase,
    private val audioBookUncompleteUseCase: AudiobookIdUseCase,
    private val fizyMediaPlayerStateManager: MediaPlayerStateManager
) : EventViewModel(), PreviewPlayer.PlaybackListener {

    companion object {
        /**
         * Hands the id, offline flag, context, scope and player state manager to
         * AudiobookMainViewModelFactory, so callers can obtain the view model through
         * ViewModelProvider.
         */
        fun create(
            audioBookId: Long, forceOffline: Boolean,
            context: Context,
            scope: CoroutineScope,
            fizyMediaPlayerStateManager: MediaPlayerStateManager
        ): ViewModelProvider.Factory {
            return AudiobookMainViewModelFactory(
                context,
                scope,
                audioBookId,
                forceOffline,
                fizyMediaPlayerStateManager
            )
        }

        private val TAG = "AudiobookDetailViewModel"

        /**
         * Minimum preview position, 3000 ms, that sendStreamCompleted requires before it reports a
         * completed stream.
         */
        private val DURATION_THRESHOLD: Duration = Duration.DurationAmount(3000L, TimeUnit.MILLISECONDS)
    }

    /**
     * Cover colour extraction job, kept so that a new setImageColor call can cancel the previous
     * one.
     */
    private var job: Job? = null

    /**
     * Collector of merged chapter download progress; each observeDownloadProgress call replaces
     * it.
     */
    private var downloadProgressJob: Job? = null

    /**
     * Starts in LoadingState; loadAudioBook moves it to IdleState or ErrorState, and loadChapters
     * moves it to ContentState.
     */
    private var _screenState: MutableStateFlow<AudioBookScreenState> = MutableStateFlow(
        AudioBookScreenState.LoadingState
    )
    val screenState: StateFlow<AudioBookScreenState> = _screenState

    private var _uiData = MutableStateFlow(AudioBookUiData())
    val uiData: StateFlow<AudioBookUiData> = _uiData

    /**
     * Holds the extracted cover colour as an ARGB int; it keeps the theme's primary cover colour
     * until extraction finishes.
     */
    private var _volumeFlow: MutableStateFlow<Int> = MutableStateFlow(coverColors().primary.toArgb())
    val volumeFlow: StateFlow<Int> = _volumeFlow.asStateFlow()

    /**
     * ARGB of the cover colour reshaped to saturation 0.6 and lightness 0.5; it starts from the
     * theme's secondary cover colour.
     */
    private var _progressFlow: MutableStateFlow<Int> = MutableStateFlow(coverColors().secondary.toArgb())
    val progressFlow: StateFlow<Int> = _progressFlow.asStateFlow()

    /**
     * Preview progress as the fraction position / duration, set by onPositionChanged.
     */
    private var _circleSize: MutableStateFlow<Float> = MutableStateFlow(0f)
    val circleSize: StateFlow<Float> = _circleSize

    /**
     * Last preview position in milliseconds, read by sendStreamCompleted to decide whether to
     * report and what to report.
     */
    private var _positionMillis: MutableStateFlow<Long> = MutableStateFlow(0L)
    private val positionMillis: StateFlow<Long> = _positionMillis

    private var _playerState: MutableStateFlow<PlayerState> = MutableStateFlow(PlayerState.NONE)
    val playerState: StateFlow<PlayerState> = _playerState

    private var _playbackState: MutableStateFlow<PlaybackState> = MutableStateFlow(PlaybackState.IDLE)
    val playbackState: StateFlow<PlaybackState> = _playbackState

    // What PlaybackStatusCollector sets from the player's item (or the book's listening status).
    internal val playbackFlow: MutableStateFlow<PlaybackState> get() = _playbackState
    /**
     * Computed on each read from the current audioBook, so it follows the copies made by the mark
     * and playback updates.
     */
    internal val isCompletedNaturally: Boolean get() = isNaturallyCompleted()

    private var _isLiked: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isLiked: MutableStateFlow<Boolean> = _isLiked

    private var _genres: MutableStateFlow<List<ContentItem<AudioBook>>> = MutableStateFlow(listOf())
    val genres: MutableStateFlow<List<ContentItem<AudioBook>>> = _genres

    /**
     * Starts as DEFAULT_AUDIO_BOOK and is replaced once the detail load succeeds; mark, unmark and
     * setPlaybackListenerUpdates replace it with copies that carry a new listening status.
     */
    var audioBook: AudioBook = DEFAULT_AUDIO_BOOK

    var chapters: List<AudioBookChapter> = listOf()
        private set

    /**
     * Book-level download state derived by showDownloadState; its empty media id lasts only until
     * the first aggregation.
     */
    private var _downloadProgress: MutableStateFlow<DownloadProgress> =
        MutableStateFlow(DownloadProgress.idle(""))
    internal val downloadProgress: StateFlow<DownloadProgress> = _downloadProgress

    /**
     * Registers as the preview listener before loading, so player callbacks reach this instance
     * from the start.
     */
    init {
        previewPlayer.setListener(this)
        loadAudioBook()
    }

    /**
     * Per-chapter download progress keyed by media id. The key set decides which repository
     * updates are accepted, and it is also the population that showDownloadState averages.
     */
    private val downloadMap: MutableMap<String, DownloadProgress> = mutableMapOf()

    /**
     * Picks the unfinished chapter with the highest lastListeningSecond and falls back to the last
     * chapter when every chapter is completed, so it needs a non-empty chapter list. Example:
     * unfinished chapters at 120 s and 900 s yield the 900 s one.
     */
    fun getTitleForChapter(): AudioBookChapter {
        chapters.filter { !it.isCompleted }.sortedByDescending { it.lastListeningSecond }.run {
            return if (isNotEmpty()) this[0] else chapters.last()
        }
    }

    fun getMediaDataSource(): MediaDataSource {
        return mediaSourceCreator.create(audioBook)
    }

    /**
     * On success with a null book the screen goes idle and nothing else loads; on failure the
     * error state is shown.
     */
    private fun loadAudioBook() {
        viewModelScope.launch {
            val result = audiobookDetailUseCase.invoke(AudiobookDetailUseCase.Params(audioBookId, forceOffline))
            if (result is Result.Success) {
                val book = result.data
                if (book == null) {
                    _screenState.emit(AudioBookScreenState.IdleState)
                    return@launch
                }
                audioBook = book
                // Player state collection starts only once a book is known. It runs in its own
                // coroutine because collect does not return and would otherwise block the rest of
                // this load.
                viewModelScope.launch { PlayerStateFlows.playerState.collect(PlaybackStatusCollector(this@AudioBookDetailViewModel)::collect) }
                _isLiked.emit(book.isLiked)
                val data = AudioBookUiData(
                    FizyUtils.getCodedValue(book.imageUrl, 640),
                    book.name,
                    book.authors().joinToString(", ") { it.name },
                    book.narrators().joinToString(", ") { it.name },
                    getLanguageText(book.language),
                    formatDuration(book.totalDuration),
                    buildDescription(book),
                    book.getPreviewStreamUrl(),
                    book.tags(),
                    book.genres()
                )
                // Colour extraction runs in its own job, so it does not delay emitting the text
                // data below.
                setImageColor(data.imageUrl)
                _uiData.emit(data)
                // The download progress is observed once initDownloadStates has filled downloadMap
                // with this book's chapter ids.
                loadChapters()
                // Reads the genres from _uiData, so it must run after the emit above.
                loadGenreAudioBooks()
            } else if (result is Result.Failure) {
                result.exception.printStackTrace()
                _screenState.emit(AudioBookScreenState.ErrorState)
            }
        }
    }

    /**
     * FILE results use the stored chapters, NETWORK results are mapped and saved through
     * IOManager, and any other source leaves chapters unchanged. ContentState is emitted even when
     * the chapter request fails.
     */
    private fun loadChapters() {
        viewModelScope.launch {
            val result = getAudioBookChaptersUseCase.invoke(AudioBookByIdUseCase.AudioBookByIdParams(audioBookId, forceOffline))
            if (result is Result.Success) {
                val chapterResult = result.data
                when (chapterResult.responseFrom) {
                    SourceType.FILE -> chapters = chapterResult.offlineChapterList
                    SourceType.NETWORK -> {
                        chapters = AudioBookMappers.toAudioBookChapters(chapterResult.onlineChapterList, resourceProvider, audioBook)
                        IOManager.getInstance().saveAudioBookChapters(audioBook, chapters)
                    }
                    else -> {}
                }
                initDownloadStates()
            } else if (result is Result.Failure) {
                result.exception.printStackTrace()
            }

            _screenState.tryEmit(AudioBookScreenState.ContentState)
        }
    }

    /**
     * Fetches books for the book's first genre only and does nothing when the book has no genres;
     * a failed request empties the list.
     */
    private fun loadGenreAudioBooks() {
        val genreList = _uiData.value.genres
        if (genreList.isEmpty()) return

        viewModelScope.launch {
            val result = audiobookGenreTagUseCase.invoke(AudiobookGenreTagParams("genre", genreList[0].id, 1, 50))
            if (result is Result.Success) {
                _genres.emit(audioBookItems(result.data))
            } else if (result is Result.Failure) {
                genres.emit(emptyList())
                result.exception.printStackTrace()
            }
        }
    }

    /**
     * Ids are captured before launching so that the seeded entries match this call's chapter list.
     * Seeding every chapter as idle first means the average in showDownloadState also counts
     * chapters that have not reported yet.
     */
    private fun initDownloadStates() {
        val chapterIds = chapters.map { it.getId() }
        viewModelScope.launch {
            chapterIds.forEach { setDownloadEntry(DownloadProgress.idle(it)) }
            showDownloadState()
            observeDownloadProgress(chapterIds)
            // Checked after chapters load, so a book already naturally completed shows the
            // COMPLETED state.
            if (isNaturallyCompleted()) _playbackState.emit(PlaybackState.COMPLETED)
        }
    }

    private fun observeDownloadProgress(chapterIds: List<String>) {
        // The download state repository keeps one progress flow per media id; the chapters'
        // flows are merged. A new chapter list replaces the previous observation.
        downloadProgressJob?.cancel()
        downloadProgressJob = viewModelScope.launch {
            DownloadStateRepositoryImpl.getRepository().getFlows(chapterIds)
                .map { it.second }
                .merge()
                .collectLatest { progress ->
                if (downloadMap.containsKey(progress.mediaId)) {
                    setDownloadEntry(progress)
                    showDownloadState()
                }
            }
        }
    }

    /**
     * True only for NATURAL_COMPLETED; MARKED_COMPLETED does not count.
     */
    private fun isNaturallyCompleted(): Boolean {
        return audioBook.listeningStatus() == AudioBookListeningStatus.NATURAL_COMPLETED
    }

    /**
     * Folds the per-chapter entries into one book-level progress keyed by the book id. All
     * NotStarted, which includes an empty map, gives idle; any unfinished chapter gives InProgress
     * with the mean progress; otherwise the result is Completed.
     */
    private fun showDownloadState() {
        val state = if (downloadMap.values.all { it.status == DownloadStatus.NotStarted }) {
            _downloadProgress.tryEmit(DownloadProgress.idle(audioBook.id.toString()))
            Log.i(TAG, "Audiobook Download state is idle")
            return
        } else if (downloadMap.values.any { it.status != DownloadStatus.Completed }) {
            val totalProgress = downloadMap.values.sumOf { it.progress }
            // Mean over every chapter entry, truncated by toInt: chapters at 100, 40 and 0 give
            // 140 / 3 = 46.
            val progress = (totalProgress * 1f / downloadMap.size).toInt()
            Log.i(TAG, "AudioBook Download started progress: %$progress")
            DownloadProgress(
                audioBook.id.toString(),
                progress,
                DownloadStatus.InProgress
            )
        } else {
            Log.i(TAG, "Audiobook Download state is downloaded")
            DownloadProgress.completed(audioBook.id.toString())
        }

        _downloadProgress.tryEmit(state)
    }

    /**
     * Acts on the aggregated book status: not started begins a download, in progress or completed
     * opens the download options, and other statuses do nothing.
     */
    fun onDownloadClicked() {
        viewModelScope.launch {
            when (_downloadProgress.value.status) {
                DownloadStatus.NotStarted -> startDownload()
                DownloadStatus.InProgress, DownloadStatus.Completed -> emitEvent(ShowDownloadOptions)
                else -> Unit
            }
        }
    }

    /**
     * Without offline capability it shows the general upsell. With it, Wi-Fi downloads at once. On
     * other connections the data saver setting shows the Wi-Fi-only warning first, then the
     * Wi-Fi-only download setting asks for mobile data confirmation, and only when neither applies
     * does it download.
     */
    private suspend fun startDownload() {
        if (CapabilityManager.instance.isOfflineAvailable()) {
            if (FizyUtils.isWifiConnected(context)) {
                downloadChapters()
                return
            }
            if (PreferenceStorage.getInstance().isAccountDataSaverEnabled()) {
                emitEvent(WifiOnlyDownloadWarning)
                return
            }
            val settings = PreferenceStorage.getInstance().getUserSettings()
            if (settings != null && settings.songOfflineForOnlyWifi) {
                emitEvent(MobileDataDownloadConfirmation)
                return
            }
            downloadChapters()
            return
        }
        emitEvent(ShowUpsell(UpsellType.GENERAL))
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun downloadChapters() {
        // With no chapters loaded, no download is requested.
        if (chapters.isEmpty()) return
        getDownloadAudioBookUseCase.execute(
            AudioBookChaptersUseCase.Params(audioBook, chapters as ArrayList<BaseMedia>)
        )
    }

    fun removeCachedAudioBook() {
        viewModelScope.launch {
            getRemoveCachedAudioBookUseCase.execute(audioBook.id.toString())
        }
    }

    fun toggleLike() {
        viewModelScope.launch {
            if (!_isLiked.value) {
                handleLikeResult(audioBookLikeUseCase.invoke(audioBookId), AudioBookLiked)
            } else {
                handleLikeResult(audioBookUnlikeUseCase.invoke(audioBookId), AudioBookUnliked)
            }
        }
    }

    /**
     * Flips the liked flag and emits the event only when the use case reports true; a false, null
     * or failed result leaves the state unchanged.
     */
    private fun handleLikeResult(result: Result<Boolean?>, event: UiEvent) {
        viewModelScope.launch {
            if (result.getData() == true) {
                _isLiked.emit(!_isLiked.value)
                emitEvent(event)
            }
        }
    }

    /**
     * After the use case confirms, the local book copy takes MARKED_COMPLETED so the next toggle
     * unmarks it, and the Rate event is sent.
     */
    private fun markAsCompleted(audioBook: AudioBook) {
        viewModelScope.launch {
            if (audioBookCompleteUseCase.invoke(AudiobookSaveUseCase.Params(audioBook.id.toString())).getData() == true) {
                this@AudioBookDetailViewModel.audioBook =
                    this@AudioBookDetailViewModel.audioBook.copy(listeningStatus = AudioBookListeningStatus.MARKED_COMPLETED)
                emitEvent(Rate)
            }
        }
    }

    /**
     * On confirmation the book goes back to NOT_STARTED and the Feedback event is sent.
     */
    private fun unmarkAsCompleted(audioBook: AudioBook) {
        viewModelScope.launch {
            if (audioBookUncompleteUseCase.invoke(AudiobookIdUseCase.Params(audioBook.id.toString())).getData() == true) {
                this@AudioBookDetailViewModel.audioBook =
                    this@AudioBookDetailViewModel.audioBook.copy(listeningStatus = AudioBookListeningStatus.NOT_STARTED)
                emitEvent(Feedback)
            }
        }
    }

    /**
     * Entries without a media id are ignored.
     */
    private fun setDownloadEntry(pair: DownloadProgress) {
        downloadMap[pair.mediaId ?: return] = pair
    }

    /**
     * Leftover seconds below a minute are dropped. Examples: 125 s gives "2" plus the minute
     * suffix, 7200 s gives "2" plus the hour suffix, and 3720 s gives "1" with the hour suffix, a
     * space, then "2" with the minute suffix.
     */
    private fun formatDuration(seconds: Long): String {
        val hour: Long = seconds / 3600
        val minute: Long = seconds % 3600 / 60

        return if (hour == 0L) {
            minute.toString() + resourceProvider.getString(R.string.audio_book_minute_extra_short)
        } else if (minute == 0L) {
            hour.toString() + resourceProvider.getString(R.string.hour_short)
        } else {
            "${hour}${resourceProvider.getString(R.string.hour_short)} $minute${resourceProvider.getString(R.string.audio_book_minute_extra_short)}"
        }
    }

    /**
     * Matches only the exact codes "TR" and "EN"; any other value, including null, gives an empty
     * string.
     */
    private fun getLanguageText(language: String?): String {
        val turkish = resourceProvider.getString(R.string.audio_book_tr)
        val english = resourceProvider.getString(R.string.audio_book_en)
        return if (language == "TR") turkish else if (language == "EN") english else ""
    }

    /**
     * Builds up to two blocks separated by a blank line. The first is a header with release date
     * and brand lines, present only when at least one of them is set, and a zero releaseDate
     * counts as unset. The second lists translator names joined by commas; with only translators,
     * the result starts directly with the translators heading.
     */
    private fun buildInfoText(translators: List<Translators>, brand: String, releaseDate: Long): String {
        var description = StringBuilder("")

        if (releaseDate != 0L || brand.isNotEmpty()){
            description.append(resourceProvider.getString(R.string.audio_book))
            description.append("\n")

            if (releaseDate != 0L) {
                description.append(resourceProvider.getString(R.string.audio_book_release_date))
                description.append(" ")
                description.append(formatDate(releaseDate))
            }

            if (brand.isNotEmpty()) {
                if (releaseDate != 0L) description.append("\n")
                description.append(resourceProvider.getString(R.string.audio_book_brand))
                description.append(" ")
                description.append(brand)
            }
        }

        val nameStr = translators.joinToString(separator = ", ") { it.name }
        if (nameStr.isNotEmpty()) {

            if (description.isNotEmpty()) description.append("\n\n")

            description.append(resourceProvider.getString(R.string.audio_book_translators))
            description.append("\n")
            description.append(nameStr)
        }
        return description.toString()
    }

    /**
     * The book description comes first and the info block follows after a blank line; with no
     * description the info block stands alone, and if both are empty the result is empty.
     */
    private fun buildDescription(audioBook: AudioBook): String {
        var description = StringBuilder("")
        val info = buildInfoText(audioBook.translators(), audioBook.brand, audioBook.releaseDate)

        if (audioBook.description.isNotEmpty()) {
            description.append(audioBook.description)
            if (info.isNotEmpty()) {
                description.append("\n\n")
                description.append(info)
            }
        } else {
            description.append(info)
        }

        return description.toString()
    }

    /**
     * Analytics payload for the preview. The book name fills both the media name and the category
     * name, and contributor names are comma-joined without spaces.
     */
    private fun buildExtractedEvent(): ExtractedEvent {
        return ExtractedEvent(
            mediaId = audioBook.id.toString(),
            mediaName = audioBook.name,
            sourceCode = 53,
            categoryName = audioBook.name,
            isPreview = true,
            author = audioBook.authors().joinToString(",") { it.name },
            translator = audioBook.translators().joinToString(",") { it.name },
            narrator = audioBook.narrators().joinToString(",") { it.name },
            audioBookProviderId = audioBook.providerId,
            hasSeries = audioBook.hasSeries
        )
    }

    private fun sendPlayEvent() {
        AnalyticsManagerV1.sendAudioBookStreamStartedEvent(buildExtractedEvent())
    }

    /**
     * Reports completion only for preview positions above DURATION_THRESHOLD, passing the position
     * in seconds.
     */
    private fun sendStreamCompleted() {
        with(Duration.DurationAmount(positionMillis.value, TimeUnit.MILLISECONDS)) {
            if (this > DURATION_THRESHOLD)  {
                AnalyticsManagerV1.sendAudioBookStreamCompleted(buildExtractedEvent(), this.toSeconds().toInt())
            }
        }
    }

    /**
     * Records the preview listen in the feed with the chapter id parsed from the preview URL, the
     * book id as parent and the preview player's current position.
     */
    private fun sendPreviewEvent() {
        val streamUrl = audioBook.getPreviewStreamUrl()
        val extraction = ExtractedEvent(
            mediaId = extractChapterId(streamUrl),
            mediaType = 6,
            uri = streamUrl,
            parentId = audioBook.id.toString(),
            isPreview = true
        )

        FeedSaver.getInstance().saveEvent(
            userProvider.currentUserId(),
            extraction,
            previewPlayer.getCurrentPositionSeconds()
        )
    }

    /**
     * Returns the digits between "/chapter/" and the next slash, so ".../chapter/42/..." gives
     * "42"; a URL without that pattern gives null.
     */
    private fun extractChapterId(streamUrl: String): String? {
        val regex = "/chapter/([0-9]+)/".toRegex()

        val matchResult = regex.find(streamUrl)
        return matchResult?.groupValues?.get(1)
    }

    /**
     * Cancelling first stops an extraction for an older URL from overwriting the colours of a
     * newer one.
     */
    private fun setImageColor(url: String) {
        job?.cancel()
        job = viewModelScope.launch {
            val extractedColor = coverBgPaletteColor.fetchImageColor(url)
            _volumeFlow.tryEmit(extractedColor)
            _progressFlow.tryEmit(withSaturationAndLightness(extractedColor, 0.6f, 0.5f))
        }
    }

    /**
     * Uses day, full month name and year, in the default locale and time zone.
     */
    @SuppressLint("SimpleDateFormat")
    fun formatDate(millis: Long): String {
        val date = Date(millis)
        return SimpleDateFormat("dd MMMM yyyy").format(date)
    }

    /**
     * Maps media3 player states to PlayerState, and STATE_IDLE or any other value becomes STOPPED.
     * Ending reports the preview and stream completion and gives up audio focus; a ready but
     * paused player also gives up focus.
     */
    override fun onPlaybackStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_BUFFERING -> _playerState.tryEmit(PlayerState.BUFFERING)
            Player.STATE_ENDED -> {
                _playerState.tryEmit(PlayerState.ENDED)
                sendPreviewEvent()
                sendStreamCompleted()
                fizyMediaPlayerStateManager.abandonFocus()
            }
            Player.STATE_READY -> {
                if (playWhenReady) _playerState.tryEmit(PlayerState.PLAYING)
                else {
                    fizyMediaPlayerStateManager.abandonFocus()
                    _playerState.tryEmit(PlayerState.PAUSED)
                }

            }
            else -> _playerState.tryEmit(PlayerState.STOPPED)
        }
    }

    /**
     * Playing or buffering pauses, and paused requests focus and resumes. Any other state requests
     * focus, loads the preview from its URL and sends the play event, so a play event is sent only
     * on a fresh load, never on resume.
     */
    fun togglePreview() {
        when (playerState.value) {
                PlayerState.PLAYING, PlayerState.BUFFERING -> {previewPlayer.pausePlayback()}
                PlayerState.PAUSED -> {
                    fizyMediaPlayerStateManager.requestFocus()
                    previewPlayer.resumePlayback()
                }
                else -> {
                    fizyMediaPlayerStateManager.requestFocus()
                    previewPlayer.loadPreview(audioBook.getPreviewStreamUrl())
                    sendPlayEvent()
                }
        }
    }

    /**
     * circleSize uses float division, so 15000 of 60000 ms gives 0.25.
     */
    override fun onPositionChanged(position: Long, duration: Long) {
        _positionMillis.tryEmit(position)
        _circleSize.tryEmit(position / duration.toFloat())
    }

    /**
     * Marked books are unmarked, and not-started or continuing books are marked; a naturally
     * completed book is left as it is. The analytics event is sent before the use case result is
     * known.
     */
    fun toggleListeningState() {
        when (audioBook.listeningStatus()) {
            AudioBookListeningStatus.MARKED_COMPLETED -> {
                AnalyticsManagerV1.sendAudioBookUncompleteEvent(audioBook)
                unmarkAsCompleted(audioBook)
            } // If Audiobook is completed
            AudioBookListeningStatus.NOT_STARTED, AudioBookListeningStatus.CONTINUES ->  {
                AnalyticsManagerV1.sendAudioBookCompleteEvent(audioBook)
                markAsCompleted(audioBook)
            }
            else -> Unit
        }
    }

    /**
     * Preview analytics and focus release happen only if the preview was playing or paused; the
     * player is released in every case.
     */
    override fun onCleared() {
        if (playerState.value == PlayerState.PLAYING || playerState.value == PlayerState.PAUSED) {
            sendPreviewEvent()
            sendStreamCompleted()
            fizyMediaPlayerStateManager.abandonFocus()
        }
        previewPlayer.release()
        super.onCleared()
    }

    /**
     * Marks the book naturally completed when every queue item is a completed chapter. An empty
     * list changes nothing, and items missing the extras count as not completed.
     */
    fun setPlaybackListenerUpdates(list: List<MediaSessionCompat.QueueItem>){
        if (list.isEmpty()) return

        val isPlayedAll = list.all {
            // Every item must be an audiobook chapter (media type 6) marked as completed
            (it.description?.extras?.getLong("extra.media.type")?.toInt() ?: 0) == 6 && (it.description?.extras?.getBoolean("extra.media.iscompleted", false) ?: false)
        }
        if (isPlayedAll) {
            audioBook = audioBook.copy(listeningStatus = AudioBookListeningStatus.NATURAL_COMPLETED)
            _playbackState.tryEmit(PlaybackState.COMPLETED)
        }
    }
}
