/*
 * Runs the song-recognition screen: onLansaFenClicked moves uiState from Idle to Loading and
 * starts the listening manager, and a match result goes to matchMediaItems. That method looks
 * songs up by isrc, or searches by the best match's artist when the lookup finds none, and
 * publishes Found, MultipleFound, NotFoundInFizy or NotFound. The favorite flag is set
 * optimistically by toggleFavorite and then overwritten by whichever use-case call finishes last.
 * findMatchedMedia needs uiState to be MultipleFound first, and the media and shuffle flows replay
 * their latest value to new collectors.
 */
package app.lansafen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.media2.ContainsMediaUseCase
import app.media2.FastSearchUseCase3
import app.media2.FavoriteMediaCheckUseCase
import app.media2.FavoriteMediaCountUseCase
import app.media2.FavoriteMediaParams
import app.media2.FavoriteMediaToggleUseCase
import app.media2.MediaLookupUseCase
import app.media2.SearchSongsParams
import app.media2.ShuffleUrlUseCase
import app.media2.SongDetailUseCase
import app.media2.SongInfoParams
import app.media2.SongListUseCase
import app.shazam.signature.MatchedMediaItem
import app.shazam.signature.QueryResult
import com.sysabex.api.getData
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.auto.mediasource.MediaDataSource
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.model.ShuffleUrlResult
import com.sysabex.model.Song
import com.sysabex.model.base.BaseMedia
import app.usecase.Result
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.launch
import com.sysabex.gncplay.auto.mediasource.MediaDataSourceFactory
import recognition.LansaFenManager
import lansafen.composeui.MatchedMediaData

/**
 * The public use cases are only invoked inside viewModelScope coroutines, so their calls are
 * cancelled with the ViewModel; the listening manager is stopped separately in onCleared.
 */
class LansaFenViewModel(
    val getSongsFromISRCSUseCase: SongListUseCase,
    val songFavoriteStatusUseCase: FavoriteMediaCountUseCase,
    val addSongFavoriteUseCase: FavoriteMediaCheckUseCase,
    val removeSongFavoriteUseCase: FavoriteMediaToggleUseCase,
    val addSongToLansaFenListUseCase: ContainsMediaUseCase,
    val getCustomPlaylistInfoUseCase: MediaLookupUseCase,
    val getShuffleUrlUseCase: ShuffleUrlUseCase,
    val getSearchSongsUseCase: FastSearchUseCase3,
    val getSongInfoUseCae: SongDetailUseCase,

    private val lansaFenManager: LansaFenManager,
    private val mediaSourceCreator: MediaDataSourceFactory
) : ViewModel() {
    /**
     * Single source of screen state, starting at Idle; isPlaying is derived from it.
     */
    private val uiState = MutableStateFlow<LansaFenState>(LansaFenState.Idle)
    /**
     * Shown favorite flag for the current song, written by toggleFavorite, emitMatchedMedia,
     * addFavorite, removeFavorite and checkFavoriteStatus; concurrent calls race and the last emit
     * wins.
     */
    private val mutableFavorite = MutableStateFlow(false)
    /**
     * Set only by checkIsFavorite, independent of the favorite flag.
     */
    private val mutableIsFavoriteResult = MutableStateFlow(false)
    private val mutableSearchQuery = MutableStateFlow("")
    /**
     * replay = 1 with DROP_OLDEST means tryEmit never fails or suspends and a late collector still
     * receives the latest song.
     */
    private val mutableMediaEvents = MutableSharedFlow<BaseMedia>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * Pairs each media with its shuffle result so collectors know which item the result belongs
     * to.
     */
    private val mutableShuffleEvents = MutableSharedFlow<Pair<BaseMedia, ShuffleUrlResult>>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val searchQuery : StateFlow<String> = mutableSearchQuery.asStateFlow()

    val isFavoriteResult: StateFlow<Boolean> = mutableIsFavoriteResult

    val favorite: StateFlow<Boolean> = mutableFavorite

    // Job of the running shuffle URL request
    private var searchJob: Job? = null

    /**
     * Cancelling the previous job means only the most recently requested media can emit; failures
     * and null data emit nothing.
     */
    fun fetchShuffleUrl(media: BaseMedia) {
        // Cancel any existing job
        searchJob?.cancel()
        // Start a new job
        searchJob = viewModelScope.launch {
            val result = getShuffleUrlUseCase.invoke(media.id)
            if (result is Result.Success){
                result.data?.let { mutableShuffleEvents.tryEmit(media to it) }
            }
        }
    }

    fun loadSearchQuery() {
        viewModelScope.launch {
            // A null result is stored as an empty string, so searchQuery never holds null.
            val result = getCustomPlaylistInfoUseCase.invoke("NEBUC").getData()
            mutableSearchQuery.tryEmit(result ?: "")
        }
    }

    /**
     * Only a success with non-null data reaches the media events flow; every other result is
     * dropped without changing state.
     */
    fun loadSongById(mediaId: String) {
        viewModelScope.launch {
            val result = getSongInfoUseCae.invoke(SongInfoParams(mediaId))

            when (result) {
                is Result.Success -> {
                    result.data?.let { song ->
                        mutableMediaEvents.tryEmit(song)
                    }
                }
                else -> {
                }
            }
        }
    }

    fun createMediaDataSource(media: BaseMedia): MediaDataSource {
        // Synchronous, no coroutine; passes the media's artist with the fixed argument 50.
        return mediaSourceCreator.fromArtistSource(50, media.artist)
    }

    /**
     * Exposes the mutable flow itself, so callers can also write the screen state.
     */
    val uiStateFlow: MutableStateFlow<LansaFenState>
        get() = uiState

    private fun showNotFound() {
        uiState.tryEmit(LansaFenState.NotFound)
        AnalyticsManagerV1.sendLansaFenNotFoundEvent()
    }

    /**
     * Entries with null data, such as the best-match entry built for NotFoundInFizy, are ignored.
     * The reset clears the previous song's flag before the asynchronous check replaces it.
     */
    fun emitMatchedMedia(matchedMediaData: MatchedMediaData) {
        matchedMediaData.data?.let {
            mutableFavorite.tryEmit(false) // Reset favorite status
            checkFavoriteStatus(it)
        }
    }


    /**
     * A tap while Loading acts as cancel and returns to Idle; otherwise Match2 results go to
     * matchMediaItems and every other result ends in NotFound.
     */
    fun onLansaFenClicked() {
        if (uiState.value is LansaFenState.Loading) {
            lansaFenManager.cancelRecognition()
            uiState.tryEmit(LansaFenState.Idle)
        } else {
            uiState.tryEmit(LansaFenState.Loading)
            lansaFenManager.startListening { result ->
                when (result) {
                    is QueryResult.Match2 -> {
                        matchMediaItems(result.matchedMediaItems)
                    }

                    is QueryResult.NoMatch,
                    is QueryResult.Error -> {
                        showNotFound()
                    }

                    else -> {
                        showNotFound()
                    }
                }
            }
        }
    }

    /**
     * Stops the manager before the scope is cleared so no callback arrives after the ViewModel is
     * gone.
     */
    override fun onCleared() {
        lansaFenManager.stopListening()
        super.onCleared()
    }

    fun getMediaEventsFlow(): SharedFlow<BaseMedia> {
        return mutableMediaEvents
    }

    /**
     * Cold flow: each collector starts its own collection of uiState and sees true only while the
     * state is Loading.
     */
    private val isPlaying: Flow<Boolean> =
        flow {
            uiState.collect { currentState ->
                val isLoading = currentState == LansaFenState.Loading
                emit(isLoading)
            }
        }

    fun getIsPlayingFlow(): Flow<Boolean> {
        return isPlaying
    }

    fun getShuffleEventsFlow(): SharedFlow<Pair<BaseMedia, ShuffleUrlResult>> {
        return mutableShuffleEvents
    }

    /**
     * Only a result exactly equal to true emits true; false, null or a failure emits false.
     */
    fun checkIsFavorite(id: String) {
        viewModelScope.launch {
            val result = addSongToLansaFenListUseCase.invoke(id).getData()

            if (result == true) {
                mutableIsFavoriteResult.tryEmit(true)
            } else {
                mutableIsFavoriteResult.tryEmit(false)
            }
        }
    }

    /**
     * Preconditions: uiState must be MultipleFound, or the cast throws ClassCastException; mediaId
     * must be in its list, or first throws NoSuchElementException; and the entry's data must be a
     * Song for the analytics cast.
     */
    fun findMatchedMedia(mediaId: String): MatchedMediaData {
        val state = (uiState.value as LansaFenState.MultipleFound)
        val matchedMedia = state.result.first { it.id == mediaId }
        emitMatchedMedia(matchedMedia)
        AnalyticsManagerV1.sendLansaFenFoundEvent(matchedMedia.data as Song)
        return matchedMedia
    }

    /**
     * Flips the flag immediately and then lets addFavorite or removeFavorite correct it. Only
     * adding is reported to analytics, which requires baseMedia to be a Song.
     */
    fun toggleFavorite(baseMedia: BaseMedia) {
        if(favorite.value) {
            mutableFavorite.tryEmit(false)
            removeFavorite(baseMedia)
        } else {
            mutableFavorite.tryEmit(true)
            addFavorite(baseMedia)
            AnalyticsManagerV1.sendLansaFenAddFavoriteEvent(baseMedia as Song)
        }
    }

    private fun addFavorite(mediaData: BaseMedia) {
        viewModelScope.launch {
            // Type mapping shared by all three favorite calls: 1 gives "video", 2 or 3 give
            // "song", anything else an empty string; for example mediaType 3 sends "song".
            val mediaType = when (mediaData.mediaType.toInt()) {
                1 -> "video"
                2, 3 -> "song"
                else -> ""
            }

            val paramsCheck = FavoriteMediaParams(mediaType, mediaData.id)
            val isFavorite = addSongFavoriteUseCase.invoke(paramsCheck).getData()

            // Any result other than true reverts the optimistic true back to false.
            if (isFavorite == true) {
                mutableFavorite.tryEmit(true)
            } else {
                mutableFavorite.tryEmit(false)
            }
        }
    }

    private fun removeFavorite(mediaData: BaseMedia) {
        viewModelScope.launch {
            val mediaType = when (mediaData.mediaType.toInt()) {
                1 -> "video"
                2, 3 -> "song"
                else -> ""
            }

            val paramsCheck = FavoriteMediaParams(mediaType, mediaData.id)
            val isRemoved = removeSongFavoriteUseCase.invoke(paramsCheck).getData()

            // If removal is not confirmed, the flag is restored to true.
            if (isRemoved == true) {
                mutableFavorite.tryEmit(false)
            } else {
                mutableFavorite.tryEmit(true)
            }
        }
    }

    fun checkFavoriteStatus(baseMedia: BaseMedia) {
        viewModelScope.launch {
            val type = when (baseMedia.mediaType.toInt()) {
                1 -> "video"
                2, 3 -> "song"
                else -> ""
            }
            val params = FavoriteMediaParams(type, baseMedia.id)
            val isFavorite = songFavoriteStatusUseCase.invoke(params).getData()
            // Only a value equal to 1 counts as favorite; 0, 2 or a null failure all emit false.
            if (isFavorite == 1) {
                mutableFavorite.tryEmit(true)
            } else
                mutableFavorite.tryEmit(false)
        }
    }

    fun matchMediaItems(matchedMediaItems: List<MatchedMediaItem>) {
        viewModelScope.launch {
            // For two items with isrc values A and B the request string is "A,B".
            val isrcs = matchedMediaItems.map { it.isrc }.joinToString(",")
            val result = getSongsFromISRCSUseCase.invoke(isrcs)

            if (result is Result.Success) {
                val songs = result.data
                // An empty success list takes the search fallback; matchedMediaItems must then be
                // non-empty, since index 0 is read.
                val mutableMediaDataList = if (songs.isNotEmpty()) {
                    songs.map {
                        MatchedMediaData(
                            id = it.id,
                            title = it.name,
                            subTitle = it.artistName,
                            imageUrl = FizyUtils.getCodedValue(it.imagePath, 320),
                            data = it,
                            isExplicit = it.isExplicit
                        )
                    }
                } else {
                    // Nothing found by ISRC: search by the best match's artist instead
                    val bestMatch = matchedMediaItems[0]
                    // Passes the best match's artist, or an empty string when it is null, with the
                    // fixed arguments 1 and 3.
                    val searchResult = getSearchSongsUseCase.invoke(SearchSongsParams(bestMatch.artist ?: "", 1, 3))

                    // Null when the search gives no data, and NotFoundInFizy then carries a null
                    // list.
                    val searchMediaDataList = (searchResult.getData())?.map {
                        MatchedMediaData(
                            id = it.id,
                            title = it.label,
                            subTitle = it.extra.artistname,
                            imageUrl = FizyUtils.getCodedValue(it.imagePath, 320),
                            data = it,
                            isExplicit = it.isExplicit
                        )
                    }

                    // Built only from recognition fields, with data null, so this entry is never
                    // passed on to the favorite check.
                    val bestMatchMediaData = MatchedMediaData(
                        id = bestMatch.shazamID.toString(),
                        title = bestMatch.title ?: "",
                        subTitle = bestMatch.subtitle ?: "",
                        imageUrl = bestMatch.artworkURL.toString(),
                        data = null,
                        isExplicit = false
                    )

                    // The return skips the single/multiple branch below, so this fallback state is
                    // final for this match.
                    uiState.tryEmit(LansaFenState.NotFoundInFizy(bestMatchMediaData, searchMediaDataList))
                    AnalyticsManagerV1.sendLansaFenComingSoonFizyEvent(bestMatchMediaData)
                    return@launch
                }

                // With exactly one song, emitMatchedMedia resets the favorite flag before Found is
                // shown. Membership and the search query are then loaded asynchronously.
                if (mutableMediaDataList.size == 1) {
                    emitMatchedMedia(mutableMediaDataList[0])
                    uiState.tryEmit(LansaFenState.Found(mutableMediaDataList[0]))
                    AnalyticsManagerV1.sendLansaFenFoundEvent(songs[0])
                    val mediaId = mutableMediaDataList[0].id
                    checkIsFavorite(mediaId)
                    loadSearchQuery()
                } else {
                    // With several songs, the user's later pick goes through findMatchedMedia,
                    // which relies on this state.
                    uiState.tryEmit(LansaFenState.MultipleFound(mutableMediaDataList))
                }
            } else {
                // Any non-success from the isrc lookup ends in NotFound, without trying the artist
                // search.
                showNotFound()
            }
        }
    }
}
