/*
 * Drives a playlist detail screen: it loads a playlist and its songs through use cases and a
 * repository, and publishes title, stats, header, capabilities, follow state, offline state and
 * one-shot events as LiveData. fetchPlaylist starts the chain. loadPlaylist stores the playlist
 * and its computed capabilities, and only then runs the follow, offline and song loads that read
 * those fields. User actions (follow, publish, rename, reorder, download, remove) update the held
 * Playlist object in place and repost the derived LiveData. Option builders for dialogs read the
 * same playlist, capabilities and current LiveData values, so their output depends on what has
 * loaded so far.
 */
package app.ui.playlistdetail

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsScraps
import com.sysabex.gncplay.base.arch.Event
import app.usecase.Result
import app.playlists.LifecycleScopeProvider
import app.extensions.AppConditions
import app.extensions.isOwnPlaylist
import capability.CapabilityManager
import app.logging.Logger
import app.moreoptions.MoreOptionsDialog
import com.sysabex.gncplay.manager.IOManager
import app.playlist6.AddMediaToPlaylistUseCase
import app.playlist6.HideMediaUseCase
import app.playlist6.PlaylistFetchUseCase
import app.playlist6.RemoveMediaFromPlaylistUseCase
import app.playlist6.RemoveMediasFromPlaylistUseCase
import app.playlist6.RenamePlaylistUseCase
import app.playlist6.SetPlaylistPublicUseCase
import app.media2.FollowPlaylistUseCase
import app.media2.PlaylistSaveUseCase
import app.media2.PlaylistSizeUseCase
import app.media2.PlaylistUseCase
import app.media3.AvailabilityState
import app.media3.DeleteMode
import app.media3.RemainingMedia
import app.media3.EditMode
import app.media3.Envelope
import app.media3.toResultState
import app.media3.FollowMode
import app.media3.FollowState
import app.media3.HideMode
import app.media3.ListType
import app.media3.OfferMode
import app.media3.OfflineState
import app.media3.PlaylistCardState
import app.media3.PlaylistPlayPauseState
import app.media3.PlaylistUIImage as PlaylistUiImage
import app.media3.PlaylistUISubtitle as PlaylistUiSubtitle
import app.media3.PlaylistUiTitle
import app.media3.PlaylistUiTitle.Companion.toUiTitle
import app.media3.PlaylistUIImage.Companion.toUiImage
import app.media3.PlaylistUISubtitle.Companion.toZentaBexProperties
import com.sysabex.gncplay.view.fragment.playlistDetail.data.PlaylistCapabilities.Companion.createForPlaylist
import app.media3.PublishMode
import app.media3.ResultState
import app.media3.ShareMode
import app.media3.toEnvelope
import app.media3.typeOf
import app.playlist7.PlaylistType
import app.repository.PlaylistMediaRepository
import app.session.AppStateChecker
import app.playlist4.PlaylistDataSource
import app.playlist4.PlaylistStore
import app.playlist3.PersistPlaylist
import app.playlist2.DeletePlaylistPayload
import com.sysabex.api.successOr
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.events.base.AnalyticsDirection
import com.sysabex.gncplay.auto.mediasource.MediaDataSource
import com.sysabex.gncplay.util.ActionDispatcher
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.util.StateHolder
import com.sysabex.gncplay.view.dialogs.order.SelectOption
import com.sysabex.gncplay.view.fragment.playlistDetail.data.PlaylistCapabilities
import com.sysabex.gncplay.view.fragment.songs.NortaVan
import com.sysabex.model.Playlist
import com.sysabex.model.Song
import com.sysabex.model.api.RetrofitAPI
import com.sysabex.model.base.BaseMedia
import com.sysabex.model.base.FizyMediaSource
import com.sysabex.model.shouldForceShuffle
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import com.sysabex.gncplay.auto.mediasource.MediaDataSourceFactory
import playlist.source.createPlaylistSource

class SongListDetailViewModel(
    internal var mContext: Context,
    private val playListRepository: PlaylistMediaRepository,
    private val songListRepository: PlaylistDataSource,
    private val mediaSourceCreator: MediaDataSourceFactory,
    private val userLocalProperties: StateHolder,
    private val ioManager: AppStateChecker,
    private val logger: Logger,
    private val broadcastSender: ActionDispatcher
) : ViewModel() {

    /**
     * Delayed "loading" posts; cancelling either job before its 500 ms delay ends keeps the
     * loading state from ever showing.
     */
    private var stateJob: Job? = null
    private var loadingJob: Job? = null

    /**
     * Every use case below shares playListRepository, so the playlist, follow and offline calls
     * all act on one repository.
     */
    private val getPlaylistUseCase = PlaylistUseCase(playListRepository)
    private val followPlaylistUseCase = PlaylistSizeUseCase(playListRepository)
    private val likePlaylistUseCase = FollowPlaylistUseCase(playListRepository)
    private val unlikePlaylistUseCase = PlaylistSaveUseCase(playListRepository)
    private val getSongsUseCase = PlaylistFetchUseCase(playListRepository)

    private val publicityUseCase = SetPlaylistPublicUseCase(playListRepository, broadcastSender)
    private val renamePlaylistUseCase = RenamePlaylistUseCase(playListRepository, broadcastSender)
    private val removeSongUseCase = AddMediaToPlaylistUseCase(playListRepository, broadcastSender)
    private val hideMediaUseCase = HideMediaUseCase(playListRepository)
    private val hiddenSongOptionsUseCase = RemoveMediaFromPlaylistUseCase(playListRepository)
    private val reorderSongsUseCase = RemoveMediasFromPlaylistUseCase(playListRepository)
    private val songListUseCase = PersistPlaylist(songListRepository, PlaylistStore())

    /**
     * Each mutable/read-only pair exposes only the LiveData view through a getter. Pairs wrapped
     * in distinctUntilChanged skip a repost equal to the last value; viewState, events and
     * songList notify on every post.
     */
    internal val mutableViewState = MutableLiveData<ResultState>()
    private val viewState: LiveData<ResultState> = mutableViewState

    private val mutableHeader = MutableLiveData<PlaylistUiImage>()
    private val header: LiveData<PlaylistUiImage> = mutableHeader.distinctUntilChanged()

    private val mutableTitle = MutableLiveData<PlaylistUiTitle>()
    private val title: LiveData<PlaylistUiTitle> = mutableTitle.distinctUntilChanged()

    private val mutableStats = MutableLiveData<PlaylistUiSubtitle>()
    private val stats: LiveData<PlaylistUiSubtitle> = mutableStats.distinctUntilChanged()

    private val mutableDetail = MutableLiveData<PlaylistPlayPauseState>()
    private val detail: LiveData<PlaylistPlayPauseState> = mutableDetail.distinctUntilChanged()

    private val mutableCapabilities = MutableLiveData<PlaylistCapabilities>()
    private val capabilitiesState: LiveData<PlaylistCapabilities> = mutableCapabilities.distinctUntilChanged()

    /**
     * Starts at NONE, so the follow option in buildMediaOptions is left out until followPlaylist
     * or a like/unlike sets a real state.
     */
    private val mutableFollowState = MutableLiveData<Envelope<FollowState>>(Envelope(FollowState.NONE))
    private val followState: LiveData<Envelope<FollowState>> = mutableFollowState.distinctUntilChanged()

    /**
     * The button starts ENABLED and is set DISABLED only when the follow query fails.
     */
    private val mutableFollowButton = MutableLiveData<Envelope<FollowState>>(FollowState.ENABLED.toEnvelope())
    private val followButton: LiveData<Envelope<FollowState>> = mutableFollowButton.distinctUntilChanged()

    private val mutableOfflineState = MutableLiveData<Envelope<AvailabilityState>>()
    private val offlineState: LiveData<Envelope<AvailabilityState>> = mutableOfflineState.distinctUntilChanged()

    private val mutableOfflineToggle = MutableLiveData<Envelope<AvailabilityState>>()
    private val offlineToggle: LiveData<Envelope<AvailabilityState>> = mutableOfflineToggle.distinctUntilChanged()

    /**
     * Events are wrapped in Event and posted from many methods here; each outcome is told apart by
     * its PlaylistCardState subtype.
     */
    internal val mutableEvents = MutableLiveData<Event<PlaylistCardState>>()
    private val events: LiveData<Event<PlaylistCardState>> = mutableEvents

    private val mutableSongList = MutableLiveData<AdapterHolderData>()
    private val songList: LiveData<AdapterHolderData> = mutableSongList

    private val mutableOrderType = MutableLiveData<AnalyticsScraps>()
    private val orderType: LiveData<AnalyticsScraps> = mutableOrderType.distinctUntilChanged()

    /**
     * Set only by loadPlaylist on success; until then almost every action below returns early or
     * does nothing.
     */
    private var playlist: Playlist? = null
    private var capabilities: PlaylistCapabilities? = null
    private var fetchParams: PlaylistFetchParams? = null
    /**
     * Guards against overlapping like or unlike requests; a new request starts only when no
     * earlier job is still active.
     */
    private var likeJob: Job? = null
    private var unlikeJob: Job? = null
    /**
     * empty() acts as the "not built yet" marker that resolveMediaDataSource compares against.
     */
    private var mediaDataSource: MediaDataSource = MediaDataSource.empty()

    /**
     * Hidden media gets the remove use case and visible media gets the hide use case; both post
     * the same Positioned event with the list position on success.
     */
    fun onSongLongClicked(position: Int, baseMedia: BaseMedia) {
        if (baseMedia.isHidden)
            runHiddenSongOptions(position, baseMedia)
        else
            runSongOptions(position, baseMedia)
    }

    private fun runHiddenSongOptions(position: Int, baseMedia: BaseMedia) {
        viewModelScope.launch {
            // Runs inside the coroutine, so a playlist that is not loaded yet makes the launch a
            // no-op rather than failing.
            val pid = playlist?.id ?: return@launch
            val params = RemoveMediaFromPlaylistUseCase.Params(pid, baseMedia,
                AnalyticsDirection.SONG_OPTIONS, getFizyMediaSource())

            // successOr(false) treats a failed call the same as a false result, so no event is
            // posted in either case.
            if (hiddenSongOptionsUseCase.invoke(params).successOr(false)) {
                mutableEvents.value = Event(PlaylistCardState.Positioned(position, baseMedia))
            }
        }
    }

    private fun runSongOptions(position: Int, baseMedia: BaseMedia) {
        viewModelScope.launch {
            val p = playlist ?: return@launch
            val params = HideMediaUseCase.Params(p, baseMedia, AnalyticsDirection.SONG_OPTIONS, getFizyMediaSource())
            if (hideMediaUseCase.invoke(params).successOr(false)) {
                mutableEvents.value = Event(PlaylistCardState.Positioned(position, baseMedia))
            }
        }
    }

    // Shows an info popup once per list type
    private fun showListTypePopup(playlist: Playlist) {
        // Stays null when the list type has no popup or its flag check passes, and then nothing is
        // posted.
        var popupData: PlaylistCardState.IconTitle? = null
        when (playlist.typeOf) {
            // Each list type checks its own flag on userLocalProperties and calls a setter on it
            // before building the popup, so the three types are tracked apart.
            ListType.DailyMixList -> if (!userLocalProperties.isActive()) {
                userLocalProperties.disable()
                popupData = PlaylistCardState.IconTitle(
                    R.drawable.ic_dailymix_popup, R.string.title_dailymix, R.string.message_dailymix
                )
            }
            ListType.SongRadioList -> if (!userLocalProperties.isReady()) {
                userLocalProperties.reset()
                popupData = PlaylistCardState.IconTitle(
                    R.drawable.icon_player_song_radio_disabled, R.string.songradio_info_popup,
                    R.string.songradio_info_popup_text
                )
            }
            ListType.ArtistRadioList -> if (!userLocalProperties.isEnabled()) {
                userLocalProperties.enable()
                popupData = PlaylistCardState.IconTitle(
                    R.drawable.icon_artist_radio_disabled, R.string.artistradio_info_popup,
                    R.string.artistradio_info_popup_text
                )
            }
            else -> {}
        }

        popupData?.run {
            mutableEvents.value = Event(this)
        }
    }

    private fun setPlaylistName(name: String) {
        // Changes the held playlist in place; the title LiveData is rebuilt from it instead of
        // from the raw string.
        playlist?.name = name
        playlist?.run { mutableTitle.value = this.toUiTitle() }
    }

    private fun setPlaylistPublic(isPublic: Boolean) {
        playlist?.run {
            this.isPublic = isPublic
            // Capabilities are recomputed from the changed playlist, so options that read them
            // (publish, share) match the new public flag.
            capabilities = this.createForPlaylist()
            mutableStats.value = this.toZentaBexProperties()
            mutableCapabilities.value = capabilities!!
        }
    }

    private fun setSongCount(count: Int) {
        playlist?.run {
            // Reposts stats only when the count really changes; loadSongs calls this with the
            // online list size after every fetch.
            if (count != songCount) {
                songCount = count
                mutableStats.value = this.toZentaBexProperties()
            }
        }
    }

    private fun incrementLikeCount() {
        playlist?.run {
            likeCount += 1
            mutableStats.value = this.toZentaBexProperties()
        }
    }

    private fun decrementLikeCount() {
        playlist?.run {
            // Clamped at zero, so with likeCount 0 a decrement leaves 0, but stats are still
            // reposted.
            if (likeCount > 0) likeCount -= 1
            mutableStats.value = this.toZentaBexProperties()
        }
    }

    internal fun decrementSongCount() {
        playlist?.run {
            // Same zero clamp as likes; called after removeSongAt succeeds.
            if (songCount > 0) songCount -= 1
            mutableStats.value = this.toZentaBexProperties()
        }
    }

    fun incrementSongCount() {
        playlist?.run {
            songCount += 1
            mutableStats.value = this.toZentaBexProperties()
        }
    }

    private fun postOrderType(playlist: Playlist) {
        // Posted once per fetch; hasOrderType reports whether this has happened yet.
        mutableOrderType.value = AnalyticsScraps(playlist.typeOf)
    }

    // Creates the playlist's media source lazily, once the playlist is known
    private fun resolveMediaDataSource(): MediaDataSource {
        // Builds the source only once, on the first call after the playlist loads. With no
        // playlist it returns the empty marker, which is not cached, so a later call can still
        // build the real one.
        if (mediaDataSource == MediaDataSource.empty() && playlist != null) {
            // The screen's mood/theme, container and origin travel with the playlist's source.
            val playlistSource = playlist!!.createPlaylistSource().apply {
                fetchParams?.let {
                    // An empty display name is passed as null rather than "".
                    setMoodName(it.getDisplayName().ifEmpty { null })
                    setContainerName(it.containerName)
                    setActionFrom(it.actionFrom)
                }
            }
            val dataSource = mediaSourceCreator.fromPlaylistSource(playlistSource)
            // A null searchText becomes "" here, while createDefaultMediaDataSource passes it
            // through as is.
            dataSource.fizyMediaSource.setSearchText(fetchParams?.searchText.orEmpty())
            mediaDataSource = dataSource
        }

        return mediaDataSource
    }

    /**
     * Returns null before the playlist loads so callers can skip the dialog. Options are added in
     * a fixed order, each gated by capabilities, ownership or media type.
     */
    fun buildSongOptions(baseMedia: BaseMedia): MoreOptionsDialog.Builder? {
        playlist ?: return null
        val builder = MoreOptionsDialog.Builder()
        builder.withMedia(baseMedia)
        builder.withPlaylist(playlist)
        builder.withMediaList(arrayListOf(baseMedia))
        builder.withDataSource(resolveMediaDataSource())

        // The mark-completed option appears only for partially offline playlists; a null
        // capabilities value never matches.
        if (capabilities?.offlineCapability == OfflineState.OFFLINE_PARTIAL)
            builder.withMarkCompletedOption()

        if (playlist!!.isOwnPlaylist())
            builder.withRemoveFromListOption()

        builder.withAddToListOption()
        builder.withAddToQueueOption()

        // Hiding needs both the playlist capability and an unrestricted stream code on this media.
        if (capabilities?.hideMediaCapability == HideMode.HIDEABLE && AppConditions.isNotRestricted(baseMedia.streamCode))
            builder.withHideOption()

        // Song-only options need artists and album, which a plain BaseMedia does not have.
        if (baseMedia is Song) {
            builder.withSongRadioOption()
            builder.withArtistList(baseMedia.artists)
            builder.withAlbum(baseMedia.album)
            builder.withGoToAlbumOption()
            builder.withGoToArtistOption()
        }

        builder.withShareOption()
        return builder
    }

    /**
     * Returns null before the playlist loads. With null capabilities the builder carries only the
     * playlist, media list and data source.
     */
    fun buildMediaOptions(mediaList: ArrayList<BaseMedia>): MoreOptionsDialog.Builder? {
        playlist ?: return null

        val builder = MoreOptionsDialog.Builder()
        builder.withPlaylist(playlist)
        builder.withMediaList(mediaList)
        builder.withDataSource(resolveMediaDataSource())

        capabilities?.run {
            if (editCapability == EditMode.EDITABLE)
                builder.withEditListOption()

            // withAddToQueueOption is added unless the user is limited and the playlist forces
            // shuffle. In every case the media list must be non-empty.
            if ((!CapabilityManager.instance.isForceShuffle ||
                        this@SongListDetailViewModel.playlist?.shouldForceShuffle() != true) && mediaList.isNotEmpty()) {
                builder.withAddToQueueOption()
            }

            if (offerSongCapability == OfferMode.OFFERABLE)
                builder.withAddToThisListOption()

            if (publicCapability == PublishMode.PUBLICABLE) {
                builder.withFlag(this@SongListDetailViewModel.playlist?.isPublic ?: false)
                builder.withPublishOption()
            }

            if (followCapability == FollowMode.FOLLOWABLE) {
                // Reads the current follow LiveData value: FOLLOWED offers unfollow, NEUTRAL or
                // UNFOLLOWED offers follow, and LOADING, NONE or null offers neither.
                when (followState.value?.data) {
                    FollowState.FOLLOWED -> builder.withUnfollowListOption()
                    FollowState.NEUTRAL, FollowState.UNFOLLOWED -> builder.withFollowListOption()
                    else -> {}
                }
            }

            builder.withPlayListType(PlaylistType.SONG_PLAYLIST)
            builder.withAddToPlaylistOption()

            // Any state other than OFFLINE, including null before refreshOfflineState finishes,
            // offers download.
            if (offlineState.value?.data == AvailabilityState.OFFLINE)
                builder.withRemoveOfflineOption()
            else
                builder.withDownloadOption()

            if (deleteCapability == DeleteMode.DELETEABLE)
                builder.withDeleteListOption()

            when (shareCapability) {
                // SHAREABLE_IF_PUBLIC gets the share option here no matter what the current public
                // flag is.
                ShareMode.SHAREABLE, ShareMode.SHAREABLE_IF_PUBLIC -> builder.withSharePlaylistOption()
                else -> {
                }
            }
        }

        return builder
    }

    /**
     * Goes through resolveMediaDataSource, so calling it can build and cache the playlist's data
     * source as a side effect.
     */
    fun getFizyMediaSource(): FizyMediaSource = resolveMediaDataSource().fizyMediaSource

    /**
     * Builds a fresh source on each call with the DEFAULT id; it is never cached in
     * mediaDataSource.
     */
    fun createDefaultMediaDataSource(): MediaDataSource {
        return mediaSourceCreator.create(DEFAULT).apply {
            fizyMediaSource.setSearchText(fetchParams?.searchText)
        }
    }

    fun getStats(): LiveData<PlaylistUiSubtitle> = stats

    fun getDetail(): LiveData<PlaylistPlayPauseState> = detail

    fun getHeader(): LiveData<PlaylistUiImage> = header

    fun getCapabilities(): LiveData<PlaylistCapabilities> = capabilitiesState

    fun getFollowState(): LiveData<Envelope<FollowState>> = followState

    fun getFollowButton(): LiveData<Envelope<FollowState>> = followButton

    fun getSongList(): LiveData<AdapterHolderData> = songList

    fun getOrderType(): LiveData<AnalyticsScraps> = orderType

    /**
     * Returns the online list, which can differ from the songList field that createNortaVan uses;
     * it is empty before songs load.
     */
    fun getSongListMedias(): List<BaseMedia> = songList.value?.songListResult?.onlineSongList ?: arrayListOf()

    fun getViewState(): LiveData<ResultState> = viewState

    fun getEvents(): LiveData<Event<PlaylistCardState>> = events

    fun getTitle(): LiveData<PlaylistUiTitle> = title

    /**
     * The stored value is keyed by buildOrderKey. && binds tighter than ||, so it falls back to
     * SPECIAL for a stored 0, or for OFFLINE (7) with no downloaded content. Example: stored 7
     * with nothing downloaded gives 5; stored 1 gives 1.
     */
    fun getSortOption(): Int {
        val order = FizyUtils.getIntValue(buildOrderKey())
        return if (order == 0 || order == OFFLINE && !isOfflineAvailable()) SPECIAL else order
    }

    fun getOfflineState(): LiveData<Envelope<AvailabilityState>> = offlineState

    fun getOfflineToggle(): LiveData<Envelope<AvailabilityState>> = offlineToggle

    /**
     * Takes a snapshot of the current LiveData values, with an empty title and list before
     * loading; it may also build the cached data source.
     */
    fun createNortaVan(): NortaVan {
        val titleText = title.value?.playlistName ?: ""
        val mediaList = songList.value?.songListResult?.songList ?: emptyList()
        val source = getFizyMediaSource()
        val sourceId = getMediaSourceId()
        return NortaVan(
            title = titleText,
            mediaList = mediaList,
            playList = playlist,
            capabilities = capabilities,
            mediaSource = source,
            sourceString = sourceId
        )
    }

    /**
     * Keys by the playlist held in the current song list, not by the playlist field. Before songs
     * are posted the id is null and the string ends in "null".
     */
    fun buildOrderKey(): String {
        return "playlist_orderKey_" + songList.value?.playlist?.id
    }

    /**
     * Name, artist and the SPECIAL option are always offered; OFFLINE is added only when
     * downloaded content exists.
     */
    fun buildSortOptions(): ArrayList<SelectOption> {
        val importantOption = SelectOption(SPECIAL, mContext.getString(R.string.sort_option_special), false)

        val nameOption = SelectOption(NAME, mContext.getString(R.string.sort_option_name), false)

        val artistOption = SelectOption(ARTIST, mContext.getString(R.string.sort_option_artist), false)

        val options = arrayListOf(importantOption, nameOption, artistOption)
        if (isOfflineAvailable()) {
            val offlineOption = SelectOption(OFFLINE, mContext.getString(R.string.sort_option_offline), false)

            options.add(offlineOption)
        }

        val selectedOptionId = getSortOption()
        // getSortOption never returns OFFLINE when that option is missing, so a match is found
        // unless the stored id is some other value; in that case no option is checked.
        options.firstOrNull { it.id == selectedOptionId }?.isChecked = true
        return options
    }

    fun getMediaSourceId(): String = resolveMediaDataSource().mediaSourceId

    /**
     * Queries by the song list's playlist id, so before songs load it passes null.
     */
    fun isOfflineAvailable(): Boolean =
        IOManager.getInstance().hasDownloadedPlaylistContent(songList.value?.playlist?.id)

    fun fetchPlaylist(params: PlaylistFetchParams) {
        // Stored before loading because resolveMediaDataSource and createDefaultMediaDataSource
        // read it later.
        fetchParams = params
        // The callback runs after playlist and capabilities are set, which followPlaylist,
        // refreshOfflineState and loadSongs all depend on.
        loadPlaylist(params.initialPlaylistId) { realPlaylist ->
            postOrderType(realPlaylist)
            followPlaylist(realPlaylist.id, params.forceOffline)
            refreshOfflineState()
            loadSongs(realPlaylist, params.forceOffline)
            showListTypePopup(realPlaylist)
        }
    }

    private fun followPlaylist(playlistId: String, forceOffline: Boolean) {
        viewModelScope.launch {
            // Reads capabilities set by loadPlaylist; a playlist that cannot be followed skips the
            // query and keeps its earlier follow state.
            if (capabilities?.followCapability != FollowMode.FOLLOWABLE) return@launch
            showLoadingDelayed()
            val params = PlaylistSizeUseCase.Params(playlistId)
            val result = followPlaylistUseCase.invoke(params)
            // Cancelling after the result arrives means a reply within 500 ms never shows LOADING.
            // A slower one shows LOADING, then replaces it below.
            loadingJob?.cancel()
            when (result) {
                is Result.Success -> {
                    mutableFollowState.value = result.value.toEnvelope()
                    mutableFollowButton.value = FollowState.ENABLED.toEnvelope()
                }
                is Result.Failure ->
                    if (forceOffline) {
                        mutableFollowState.value = FollowState.FOLLOWED.toEnvelope()
                        mutableFollowButton.value = FollowState.DISABLED.toEnvelope()
                    } else {
                        mutableFollowState.value = FollowState.UNFOLLOWED.toEnvelope()
                        mutableFollowButton.value = FollowState.DISABLED.toEnvelope()
                    }
                else -> {}
            }
        }
    }

    fun publishPlaylist() {
        val currentPlaylist = playlist ?: return
        val user = RetrofitAPI.getInstance().user
        // Publishing needs a non-empty username on the current user; without one a PlaylistRef
        // event with the playlist id is posted and no request is made.
        if (!user?.username.isNullOrEmpty()) {
            viewModelScope.launch {
                val params = SetPlaylistPublicUseCase.PlaylistPublishParams(currentPlaylist.id, true)
                // The local public flag, capabilities and stats change only after the server call
                // succeeds.
                if (publicityUseCase.invoke(params).successOr(false)) {
                    setPlaylistPublic(true)
                    mutableEvents.value = Event(PlaylistCardState.Started)
                }
            }
        } else {
            mutableEvents.value = Event(PlaylistCardState.PlaylistRef(currentPlaylist.id))
        }
    }

    fun unpublishPlaylist() {
        playlist?.run {
            viewModelScope.launch {
                val params = SetPlaylistPublicUseCase.PlaylistPublishParams(id, false)
                if (publicityUseCase.invoke(params).successOr(false)) {
                    setPlaylistPublic(false)
                    mutableEvents.value = Event(PlaylistCardState.Stopped)
                }
            }
        }
    }

    fun prepareOfflineDownload(currentList: ArrayList<BaseMedia>) {
        // OFFLINE posts Loading; ONLINE starts observing the offline capability flow; any other or
        // missing state does nothing.
        when (offlineState.value?.data) {
            AvailabilityState.OFFLINE -> mutableEvents.value = Event(PlaylistCardState.Loading)
            AvailabilityState.ONLINE -> observeOfflineMediaList(currentList)
            else -> {}
        }
    }

    private fun observeOfflineMediaList(currentList: ArrayList<BaseMedia>) {
        // Only OFFLINE_ALL and OFFLINE_PARTIAL playlists collect the flow, and collection runs in
        // viewModelScope with this view model and list handed to CapabilityCollector.
        when (capabilities?.offlineCapability) {
            OfflineState.OFFLINE_ALL, OfflineState.OFFLINE_PARTIAL -> viewModelScope.launch {
                CapabilityManager.instance.getOfflineCapabilityFlow()
                    .catch { }
                    .collect(CapabilityCollector(this@SongListDetailViewModel, currentList))
            }
            else -> {}
        }
    }

    fun shouldForceShuffle(): Boolean = playlist?.shouldForceShuffle() ?: false

    fun hasOrderType(): Boolean = orderType.value != null

    fun setOfflineEnabled(isEnabled: Boolean) {
        // The mapping is inverted: true posts DISABLED and false posts ENABLED.
        if (isEnabled)
            mutableOfflineToggle.value = AvailabilityState.DISABLED.toEnvelope()
        else
            mutableOfflineToggle.value = AvailabilityState.ENABLED.toEnvelope()
    }

    fun removeSongAt(position: Int, mediaId: String) {
        // The request runs in the scope from LifecycleScopeProvider rather than viewModelScope;
        // only the count update is sent back through viewModelScope.
        LifecycleScopeProvider.getScope().launch {
            val playlist = playlist ?: return@launch
            val params = AddMediaToPlaylistUseCase.Params(playlist, mediaId)
            if (removeSongUseCase.invoke(params).successOr(false)) {
                viewModelScope.launch {
                    decrementSongCount()
                }
            }
        }
    }

    private fun loadPlaylist(playlistId: String, onLoaded: (Playlist) -> Unit) {
        viewModelScope.launch {
            // Arms the 500 ms Loading post; it is cancelled once the playlist result arrives, so a
            // fast load never shows it.
            showEmptyStateDelayed()

            val params = PlaylistUseCase.Params(playlistId)
            val result = getPlaylistUseCase.invoke(params)
            stateJob?.cancel()

            when (result) {
                is Result.Success -> {
                    val loadedPlaylist = result.value
                    stateJob?.cancel()
                    loadedPlaylist?.run {
                        // playlist and capabilities are set before onLoaded so the follow, offline
                        // and song loads it starts can read them.
                        playlist = this
                        capabilities = this.createForPlaylist()
                        onLoaded(this)

                        // These posts come after onLoaded, but the work onLoaded launches runs in
                        // later coroutines, so the header, title and stats are posted first.
                        mutableViewState.value = ResultState.Idle
                        mutableHeader.value = this.toUiImage()
                        mutableTitle.value = this.toUiTitle()
                        mutableDetail.value = PlaylistPlayPauseState.fromPlaylist(this)
                        mutableStats.value = this.toZentaBexProperties()
                        mutableCapabilities.value = capabilities!!
                    }
                }
                is Result.Failure ->
                    mutableViewState.value = toResultState(result.throwable as? Exception, mContext)
                else -> {}
            }
        }
    }

    private fun loadSongs(playlist: Playlist, forceOffline: Boolean) {
        viewModelScope.launch {
            val params = PlaylistFetchUseCase.Params(playlist, forceOffline)
            // Launched from inside the loadPlaylist callback, which is what makes capabilities!!
            // below non-null at this point.
            when (val result = getSongsUseCase.invoke(params)) {
                is Result.Success -> {
                    val songListResult = result.value
                    if (songListResult != null) {
                        // A non-zero errorCode, a null value or a Failure each end in the same
                        // generic Error view state.
                        if (songListResult.errorCode != 0) {
                            mutableViewState.value = ResultState.Error()
                        } else {
                            setSongCount(songListResult.onlineSongList.size)
                            mutableSongList.value = AdapterHolderData(songListResult, capabilities!!, playlist)
                        }
                    } else {
                        mutableViewState.value = ResultState.Error()
                    }
                }
                is Result.Failure -> mutableViewState.value = ResultState.Error()
                else -> {}
            }
        }
    }

    private fun likePlaylist(actionListenerHolder: PlaylistActionListener? = null) {
        // Starts a new request only if none has run yet or the last one finished; a call while one
        // is active is dropped, and its listener is never called.
        if (likeJob == null || likeJob?.isActive == false) {
            likeJob = viewModelScope.launch {
                val playlist = playlist ?: return@launch
                val params = FollowPlaylistUseCase.Params(playlist)
                when (val result = likePlaylistUseCase.invoke(params)) {
                    is Result.Success ->
                        if (result.value) {
                            // The like count and follow state change only when the request reports
                            // true; a false result just dismisses the listener.
                            incrementLikeCount()
                            mutableFollowState.value = FollowState.FOLLOWED.toEnvelope()
                            mutableEvents.value = Event(PlaylistCardState.Unselected)
                            actionListenerHolder?.onSuccess()
                        } else {
                            actionListenerHolder?.dismiss()
                        }
                    is Result.Failure -> {
                        // Resets the follow state set early by onFollowButtonClicked or
                        // downloadMedias when the request fails.
                        mutableFollowState.value = FollowState.UNFOLLOWED.toEnvelope()
                        actionListenerHolder?.dismiss()
                    }
                    else -> {}
                }
            }
        }
    }

    fun unlikePlaylist(actionListenerHolder: PlaylistActionListener? = null) {
        // Same single-flight guard as likePlaylist, using its own job.
        if (unlikeJob == null || unlikeJob?.isActive == false) {
            unlikeJob = viewModelScope.launch {
                val playlist = playlist ?: return@launch
                val params = PlaylistSaveUseCase.PlaylistParams(playlist)
                when (val result = unlikePlaylistUseCase.invoke(params)) {
                    is Result.Success ->
                        if (result.value) {
                            decrementLikeCount()
                            mutableFollowState.value = FollowState.UNFOLLOWED.toEnvelope()
                            mutableEvents.value = Event(PlaylistCardState.Completed)
                            // Unfollowing also marks the playlist as online in offlineState.
                            mutableOfflineState.value = AvailabilityState.ONLINE.toEnvelope()
                            actionListenerHolder?.onSuccess()
                        } else {
                            actionListenerHolder?.dismiss()
                        }
                    is Result.Failure -> actionListenerHolder?.dismiss()
                    else -> {}
                }
            }
        }
    }

    fun onFollowButtonClicked() {
        when (followState.value?.data) {
            FollowState.FOLLOWED -> {
                val currentPlaylist = playlist ?: return
                viewModelScope.launch {
                    // A followed playlist the repository reports as OFFLINE is not unfollowed; a
                    // Blocked event is posted instead.
                    val state = playListRepository.getPlaylistDetail(currentPlaylist.id)
                    if (state == AvailabilityState.OFFLINE) {
                        mutableEvents.value = Event(PlaylistCardState.Blocked)
                    } else {
                        unlikePlaylist()
                    }
                }
            }
            FollowState.NEUTRAL, FollowState.UNFOLLOWED -> {
                // Shows FOLLOWED at once, before the like request returns; likePlaylist sets
                // UNFOLLOWED again if the request fails.
                mutableFollowState.value = FollowState.FOLLOWED.toEnvelope(true)
                likePlaylist()
            }
            else -> {}
        }
    }

    fun refreshOfflineState() {
        viewModelScope.launch {
            val playlist = playlist ?: return@launch
            // Skipped only when the capability is NONE; a null capabilities value still runs the
            // query.
            if (capabilities?.offlineCapability != OfflineState.NONE) {
                val state = playListRepository.getPlaylistDetail(playlist.id)
                mutableOfflineState.value = state.toEnvelope()
            }
        }
    }

    fun deletePlaylist() {
        playlist?.run {
            // Clears the cached content and then rereads availability, so offlineState shows the
            // state after clearing.
            playListRepository.clearPlaylistCache(id)
            refreshOfflineState()
        }
    }

    fun renamePlaylist(newName: String) {
        viewModelScope.launch {
            val playlist = playlist ?: return@launch
            val params = RenamePlaylistUseCase.Params(playlist.id, newName)
            // The local name and title change only after the rename succeeds.
            if (renamePlaylistUseCase.invoke(params).successOr(false)) {
                setPlaylistName(newName)
                mutableEvents.value = Event(PlaylistCardState.Ready)
            }
        }
    }

    fun reorderSongs(songList: ArrayList<BaseMedia>?) {
        // Null or empty lists are ignored, so no request is sent.
        if (songList.isNullOrEmpty()) return

        playlist?.run {
            val mediaIds = songList.map { it.id }
            // Example: medias with ids "a" and "b" give the list [a, b] and the string "a,b". Both
            // forms go to the use case.
            val joinedMediaIds = songList.joinToString(separator = ",") { it.id }
            logger.debug("SongListDetailViewModel", "Reorder fun pid:" + id + " ids:" + joinedMediaIds)
            if (joinedMediaIds.isNotEmpty()) {
                viewModelScope.launch {
                    val params = RemoveMediasFromPlaylistUseCase.Params(this@run, mediaIds, joinedMediaIds)
                    // The result is not checked and no state is posted after reordering.
                    reorderSongsUseCase.invoke(params)
                }
            }
        }
    }

    fun onLikeCountClicked() {
        playlist?.run {
            // A positive count posts a Count event with the number; a count of zero unpublishes
            // instead.
            if (likeCount > 0)
                mutableEvents.value = Event(PlaylistCardState.Count(likeCount))
            else
                unpublishPlaylist()
        }
    }

    fun deleteSongList() {
        viewModelScope.launch {
            val playlist = playlist ?: return@launch
            val params = DeletePlaylistPayload(playlist)
            // Each result maps to one event: Success posts Failed and Failure posts Cancelled.
            when (songListUseCase.invoke(params)) {
                is Result.Success -> mutableEvents.value = Event(PlaylistCardState.Failed)
                is Result.Failure -> mutableEvents.value = Event(PlaylistCardState.Cancelled)
                else -> {}
            }
        }
    }

    fun downloadMedias(medias: List<BaseMedia>) {
        // Checks run in order. An ioManager that is not ready posts Cancelled. isSupported(size *
        // 15) failing posts Refreshing; 4 medias pass 60. A NONE offline capability silently
        // stops.
        if (ioManager.isReady()) {
            if (ioManager.isSupported(medias.size * 15)) {
                if (capabilities?.offlineCapability != OfflineState.NONE) {
                    if (capabilities?.followCapability == FollowMode.FOLLOWABLE) {
                        // A followable, unfollowed playlist is followed first, and the download
                        // starts only from the like listener's onSuccess. A failed, false or
                        // dropped like request downloads nothing.
                        if (followState.value?.data != FollowState.FOLLOWED) {
                            // A playlist is followed before its medias are downloaded
                            mutableFollowState.value = FollowState.FOLLOWED.toEnvelope(true)
                            likePlaylist(object : PlaylistActionListener {
                                override fun dismiss() {}

                                override fun onSuccess() {
                                    addMediasOffline(medias)
                                }
                            })
                        } else {
                            addMediasOffline(medias)
                        }
                    } else {
                        addMediasOffline(medias)
                    }
                }
            } else {
                mutableEvents.value = Event(PlaylistCardState.Refreshing)
            }
        } else {
            mutableEvents.value = Event(PlaylistCardState.Cancelled)
        }
    }

    private fun showLoadingDelayed() {
        loadingJob?.cancel()
        // Launched with async but never awaited; its only effect is the delayed post, and yield
        // gives cancellation one more chance after the delay.
        loadingJob = viewModelScope.async {
            delay(500)
            yield()
            mutableFollowState.value = FollowState.LOADING.toEnvelope()
        }
    }

    private fun showEmptyStateDelayed() {
        stateJob?.cancel()
        // Same delayed pattern as showLoadingDelayed, posting the Loading view state instead.
        stateJob = viewModelScope.async {
            delay(500)
            yield()
            mutableViewState.value = ResultState.Loading
        }
    }

    private fun addMediasOffline(songs: List<BaseMedia>) {
        playlist?.run {
            LifecycleScopeProvider.getScope().launch {
                // OFFLINE is posted before the repository update runs, so the UI shows offline
                // state while media is still being stored.
                mutableOfflineState.value = AvailabilityState.OFFLINE.toEnvelope(true)
                playListRepository.updatePlaylistMedia(this@run, songs)
            }
        }
    }

    internal fun removeMedias(songs: ArrayList<BaseMedia>) {
        // Only OFFLINE_ALL and OFFLINE_PARTIAL playlists do anything; any other or null capability
        // returns at once.
        when (capabilities?.offlineCapability) {
            OfflineState.OFFLINE_ALL ->
                viewModelScope.launch {
                    val playlist = playlist ?: return@launch
                    when (val result = playListRepository.addMediaToPlaylist(playlist, songs)) {
                        is RemainingMedia.Full -> downloadMedias(result.remainingList)
                        is RemainingMedia.Updated ->
                            mutableEvents.value = Event(PlaylistCardState.MediaList(result.remainingList))
                        is RemainingMedia.Partial ->
                            mutableEvents.value = Event(PlaylistCardState.Collapsed)
                        is RemainingMedia.Initial ->
                            mutableEvents.value = Event(PlaylistCardState.Retrying)
                    }
                }
            OfflineState.OFFLINE_PARTIAL ->
                viewModelScope.launch {
                    val playlist = playlist ?: return@launch
                    // For partial playlists only Initial is told apart, posting Retrying; any
                    // other result posts Selected.
                    if (playListRepository.addMediaToPlaylist(playlist, songs) is RemainingMedia.Initial) {
                        mutableEvents.value = Event(PlaylistCardState.Retrying)
                    } else {
                        mutableEvents.value = Event(PlaylistCardState.Selected)
                    }
                }
            else -> {}
        }
    }

    companion object {
        /**
         * Sort option ids stored under buildOrderKey; SPECIAL is the fallback getSortOption
         * returns.
         */
        private const val SPECIAL = 5
        private const val NAME = 1
        private const val ARTIST = 6
        private const val OFFLINE = 7
        /**
         * The id passed to mediaSourceCreator.create for the default data source.
         */
        private const val DEFAULT = 45
    }
}
