/*
 * Holds the state of a video playlist detail screen. setFetchParams loads the playlist by id and
 * stores it with its derived capabilities. It then chains the follow-status lookup, the
 * availability check and the content fetch, and each step posts to its own LiveData. Most public
 * actions read currentPlaylist and playlistCapabilities, so they return early until that first
 * load has succeeded. One-shot outcomes go out through resultState as Event wrappers. orderState
 * holds the follow state that menu building, toggling and media adding all branch on, and the
 * playlist object is changed in place before its derived UI values are re-posted.
 */
package app.playlist.detail

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import capability.CapabilityManager
import com.sysabex.api.successOr
import com.sysabex.gncplay.R
import com.sysabex.gncplay.auto.mediasource.MediaDataSource
import com.sysabex.gncplay.util.StateHolder
import com.sysabex.gncplay.util.FizyUtils
import app.media3.PlaylistUIImage.Companion.toUiImage
import app.media3.PlaylistUISubtitle.Companion.toZentaBexProperties
import app.media3.PlaylistUiTitle.Companion.toUiTitle
import com.sysabex.gncplay.view.fragment.playlistDetail.data.PlaylistCapabilities.Companion.createForVideoList
import com.sysabex.gncplay.view.dialogs.order.SelectOption
import com.sysabex.gncplay.view.fragment.playlistDetail.data.PlaylistCapabilities
import com.sysabex.model.VideoPlayList
import com.sysabex.model.api.RetrofitAPI
import com.sysabex.model.base.BaseMedia
import com.sysabex.model.base.FizyMediaSource
import app.playlists.FilterableList
import app.playlists.LifecycleScopeProvider
import com.sysabex.gncplay.base.arch.Event
import app.usecase.Result
import app.playlist5.DeletePlaylistUseCase
import app.media3.AvailabilityState
import app.media3.DeleteMode
import app.media3.EditMode
import app.media3.Envelope
import app.media3.FollowMode
import app.media3.FollowState
import app.media3.OfferMode
import app.media3.OfflineState
import app.media3.PlaylistCardState
import app.media3.PlaylistUIImage
import app.media3.PlaylistUISubtitle
import app.media3.PlaylistUiTitle
import app.media3.PublishMode
import app.media3.RemainingMedia
import app.media3.ResultState
import app.media3.ShareMode
import app.media3.toEnvelope
import app.media3.toResultState
import com.sysabex.gncplay.manager.IOManager
import app.extensions.isOwnVideoList
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import app.ui.playlistdetail.PlaylistActionListener
import app.logging.Logger
import com.sysabex.gncplay.auto.mediasource.MediaDataSourceFactory
import app.moreoptions.MoreOptionsDialog
import app.playlist2.DeleteVideoPlaylistPayload
import app.playlist7.PlaylistType
import app.repository.PlaylistRepository
import app.session.AppStateChecker
import app.media2.FollowPlaylist
import app.media2.GetPlaylistFollowStatus
import app.media2.PlaylistRenameUseCase
import app.media2.PlaylistSyncUseCase
import app.media2.PlaylistVisibilityUseCase
import app.media2.VideoPlaylistLoader
import app.media2.VideoPlaylistMembershipUseCase
import app.media2.VideoPlaylistSaveUseCase
import app.media2.VideoPlaylistUseCase
import app.videoplaylist.VideoListRepository

/**
 * Repositories and helpers come in through the constructor, and the use cases are built from them.
 * The AppStateChecker named ioManager is consulted only by addMedias, while downloaded-content
 * checks go through the IOManager singleton.
 */
internal class VideoPlaylistDetailViewModel(
    private val mContext: Context,
    private val videoPlayListRepository: PlaylistRepository,
    private val videoListRepository: VideoListRepository,
    private val mediaSourceCreator: MediaDataSourceFactory,
    private val userLocalProperties: StateHolder,
    private val ioManager: AppStateChecker,
    private val logger: Logger
) : ViewModel() {

    /**
     * Every use case here except the delete one wraps the same PlaylistRepository. Callers go by
     * these field names, so the type on the right tells which use case runs: renamePlaylist holds
     * the visibility use case and reorderPlaylist holds the rename use case.
     */
    private val getFollowState = VideoPlaylistUseCase(videoPlayListRepository)
    private val getFollowStatus = GetPlaylistFollowStatus(videoPlayListRepository)
    private val followCurrentPlaylist = FollowPlaylist(videoPlayListRepository)
    private val saveVideoPlaylist = VideoPlaylistSaveUseCase(videoPlayListRepository)
    private val getVideoPlaylist = VideoPlaylistLoader(videoPlayListRepository)
    private val renamePlaylist = PlaylistVisibilityUseCase(videoPlayListRepository)
    private val reorderPlaylist = PlaylistRenameUseCase(videoPlayListRepository)
    private val offlineVideoPlaylist = VideoPlaylistMembershipUseCase(videoPlayListRepository)
    private val addItemsToPlaylist = PlaylistSyncUseCase(videoPlayListRepository)
    /**
     * Delete works against VideoListRepository rather than the playlist repository, and it gets
     * its own new FilterableList.
     */
    private val videoListRepositoryUseCase =
        DeletePlaylistUseCase(videoListRepository, FilterableList())

    /**
     * Set only by loadPlaylistDetails on a successful, non-null load, and most actions return
     * early while it is null. Counts, name and isPublic are changed on this object in place rather
     * than on a copy.
     */
    private var currentPlaylist: VideoPlayList? = null
    /**
     * Kept from setFetchParams; it is read only for actionFrom when the media data source is first
     * built.
     */
    private var params: VideoPlaylistFetchParams? = null
    /**
     * MediaDataSource.none means not built yet. ensureMediaDataSource replaces it once and reuses
     * it for the life of the ViewModel.
     */
    private var newMediaDataSource: MediaDataSource = MediaDataSource.none
    /**
     * Derived from currentPlaylist on load and rebuilt whenever the public flag changes.
     * fetchPlaylistData, loadPlaylistDetails and updatePublicState use !! on it, so they depend on
     * the load having set it first.
     */
    private var playlistCapabilities: PlaylistCapabilities? = null

    /**
     * Not de-duplicated, so a second Error post in a row still reaches observers.
     */
    private val _loadingState = MutableLiveData<ResultState>()
    val loadingState: LiveData<ResultState> = _loadingState

    private val _followState = MutableLiveData<PlaylistUIImage>()
    /**
     * distinctUntilChanged on these derived values drops a post equal to the last one. For
     * example, re-posting the subtitle after a decrement clamped at zero does not wake observers
     * again.
     */
    val followState: LiveData<PlaylistUIImage> = _followState.distinctUntilChanged()

    private val _likeState = MutableLiveData<PlaylistUiTitle>()
    val likeState: LiveData<PlaylistUiTitle> = _likeState.distinctUntilChanged()

    private val _countState = MutableLiveData<PlaylistUISubtitle>()
    val countState: LiveData<PlaylistUISubtitle> = _countState.distinctUntilChanged()

    private val _playlistStateFlow = MutableLiveData<PlaylistCapabilities>()
    val playlistStateFlow = _playlistStateFlow.distinctUntilChanged()

    /**
     * Follow state of the playlist. It starts at NONE, so buildPlaylistActions adds neither follow
     * option until followPlaylist or a toggle sets it. Optimistic updates in addMedias and
     * toggleOfflineState pass true to toEnvelope.
     */
    private val _orderState = MutableLiveData(Envelope(FollowState.NONE, false))
    val orderState = _orderState.distinctUntilChanged()

    /**
     * Starts ENABLED. followPlaylist sets it to DISABLED when the follow-status call fails and
     * back to ENABLED when it succeeds.
     */
    private val _offlineToggleState =
        MutableLiveData(FollowState.ENABLED.toEnvelope())
    val offlineToggleState = _offlineToggleState.distinctUntilChanged()

    /**
     * Holds the AvailabilityState returned by getPlaylistDetail, or one set by the unfollow and
     * fetch paths. onMediaListChanged and buildPlaylistActions branch on it, and it stays null
     * until the first refresh answers.
     */
    private val _sortState = MutableLiveData<Envelope<AvailabilityState>>()
    val sortState = _sortState.distinctUntilChanged()

    /**
     * Written only by setOfflineSwitch.
     */
    private val _offlineState = MutableLiveData<Envelope<AvailabilityState>>()
    val offlineState = _offlineState.distinctUntilChanged()

    /**
     * One-shot outcomes wrapped in Event and not de-duplicated, so two identical outcomes in a row
     * are both delivered.
     */
    private val _resultState = MutableLiveData<Event<PlaylistCardState>>()
    val resultState: LiveData<Event<PlaylistCardState>> = _resultState

    /**
     * Carries the fetched contents together with the capabilities. The id of its videoPlayList
     * also keys the stored sort order and the downloaded-content check, so both see a null id
     * before the first fetch succeeds.
     */
    private val _followFlow = MutableLiveData<AdapterHolderData>()
    val followFlow: LiveData<AdapterHolderData> = _followFlow

    /**
     * Set with the loaded playlist on each successful load and never cleared.
     */
    private val _editFlow = MutableLiveData<AnalyticsScraps>()
    val editFlow = _editFlow.distinctUntilChanged()

    /**
     * Stores the params, then loads the playlist. The callback runs while currentPlaylist and
     * playlistCapabilities are already set, which the four follow-up steps need. Calling this
     * again starts a new load without cancelling coroutines launched by the previous one.
     */
    fun setFetchParams(f: VideoPlaylistFetchParams) {
        params = f
        loadPlaylistDetails(f.initialPlaylistId) { realVideoPlaylist ->
            postPlaylistUpdate(realVideoPlaylist)
            // forceOffline also serves as the fallback follow state if the status call fails: true
            // posts FOLLOWED and false posts UNFOLLOWED.
            followPlaylist(realVideoPlaylist.id, f.forceOffline)
            refreshPlaylistCounts()
            fetchPlaylistData(realVideoPlaylist, f.forceOffline)
        }
    }

    /**
     * Becomes true after the first successful load and stays true, because _editFlow is never
     * reset.
     */
    fun isPlaylistLoaded(): Boolean = _editFlow.value != null

    /**
     * With no username from RetrofitAPI, this posts PlaylistRef with the playlist id and stops.
     * Otherwise it calls the visibility use case with true. Only Success(true) marks the playlist
     * public and posts Started; Success(false) and Failure post nothing.
     */
    fun requestLikeOrFollow() {
        val playlist = currentPlaylist ?: return
        val userName = RetrofitAPI.getInstance().user?.username
        if (userName.isNullOrEmpty()) {
            _resultState.setValue(Event(PlaylistCardState.PlaylistRef(playlist.id)))
            return
        }

        viewModelScope.launch {
            val privateResult = renamePlaylist.invoke(
                PlaylistVisibilityUseCase.PlaylistVisibilityParams(playlist.id, true)
            )

            if (privateResult is Result.Success) {
                if (privateResult.value) {
                    updatePublicState(true)
                    _resultState.setValue(Event(PlaylistCardState.Started))
                }
            }
        }
    }

    /**
     * Mirror of requestLikeOrFollow with false. Only Success(true) clears isPublic, rebuilds
     * capabilities and posts Stopped, and there is no username check here.
     */
    fun unlikePlaylist() {
        val playlist = currentPlaylist ?: return
        viewModelScope.launch {
            val privateResult = renamePlaylist.invoke(
                PlaylistVisibilityUseCase.PlaylistVisibilityParams(playlist.id, false)
            )

            if (privateResult is Result.Success) {
                if (privateResult.value) {
                    updatePublicState(false)
                    _resultState.setValue(Event(PlaylistCardState.Stopped))
                }
            }
        }
    }

    /**
     * The new name is written into currentPlaylist only after the rename use case returns
     * Success(true), and Ready is posted after that. Any other result leaves the old name showing.
     */
    fun renamePlaylist(playlistNewName: String) {
        viewModelScope.launch {
            val playlist = currentPlaylist ?: return@launch
            val renameResult = reorderPlaylist.invoke(
                PlaylistRenameUseCase.Params(playlist.id, playlistNewName)
            )

            if (renameResult is Result.Success) {
                if (renameResult.value) {
                    updatePlaylistName(playlistNewName)
                    _resultState.setValue(Event(PlaylistCardState.Ready))
                }
            }
        }
    }

    /**
     * Branches on the last posted availability. ONLINE starts the capability-gated add flow,
     * OFFLINE only posts Loading, and null (before refreshPlaylistCounts has answered) does
     * nothing.
     */
    fun onMediaListChanged(currentList: ArrayList<BaseMedia>) {
        when (sortState.value?.data) {
            AvailabilityState.ONLINE -> {
                addMediaToPlaylist(currentList)
            }

            AvailabilityState.OFFLINE -> _resultState.setValue(Event(PlaylistCardState.Loading))
            else -> Unit
        }
    }

    /**
     * Null and empty lists are ignored. The sync use case gets the playlist, the id list and the
     * same ids joined by commas; for example, ids a and b give "a,b". If the joined string is
     * empty, as with a single item whose id is empty, nothing is sent. The result is not
     * inspected.
     */
    fun reorderMedia(list: ArrayList<BaseMedia>?) {
        list?.takeIf { it.isNotEmpty() }?.let {
            val playlist = currentPlaylist ?: return@let
            val ids = it.map { media -> media.id }
            val idString = it.joinToString(",") { media -> media.id }
            logger.debug(TAG, "Reorder fun pid:${playlist.id} ids:$idString")
            if (idString.isNotEmpty()) {
                viewModelScope.launch {
                    addItemsToPlaylist.invoke(
                        PlaylistSyncUseCase.PlaylistSyncParams(playlist, ids, idString)
                    )
                }
            }
        }
    }

    /**
     * A positive like count posts Count with that number. A count of zero or less falls back to
     * unlikePlaylist.
     */
    fun onLikeCountClicked() {
        val playlist = currentPlaylist ?: return
        if (playlist.likeCount > 0) {
            _resultState.setValue(Event(PlaylistCardState.Count(playlist.likeCount)))
        } else {
            unlikePlaylist()
        }
    }

    fun setOfflineSwitch(disabled: Boolean) {
        if (disabled) {
            _offlineState.setValue(AvailabilityState.DISABLED.toEnvelope())
        } else {
            _offlineState.setValue(AvailabilityState.ENABLED.toEnvelope())
        }
    }

    /**
     * Returns null before a playlist is loaded. Without capabilities only the playlist is
     * attached; otherwise options are added in the order below, each gated by its capability. The
     * media list, the data source and add-to-queue are attached only for a non-empty list.
     */
    fun buildPlaylistActions(list: ArrayList<BaseMedia>): MoreOptionsDialog.Builder? {
        val playlist = currentPlaylist ?: return null
        return MoreOptionsDialog.Builder().apply {
            withVideoPlaylist(playlist)
            playlistCapabilities?.let {
                if (it.editCapability == EditMode.EDITABLE) {
                    withEditListOption()
                }

                if (list.isNotEmpty()) {
                    withMediaList(list)
                    withDataSource(ensureMediaDataSource())
                    withAddToQueueOption()
                }

                if (it.offerSongCapability == OfferMode.OFFERABLE) {
                    withAddToThisListOption()
                }

                if (it.publicCapability == PublishMode.PUBLICABLE) {
                    // Receives the current isPublic, or false if currentPlaylist has become null.
                    withFlag(currentPlaylist?.isPublic ?: false)
                    withPublishOption()
                }

                if (it.followCapability == FollowMode.FOLLOWABLE) {
                    // FOLLOWED adds unfollow, and UNFOLLOWED or NEUTRAL adds follow. Any other
                    // value, including the initial NONE, LOADING or null, adds neither.
                    val followState = orderState.value?.data
                    when (followState) {
                        FollowState.FOLLOWED -> {
                            withUnfollowListOption()
                        }

                        FollowState.UNFOLLOWED, FollowState.NEUTRAL -> {
                            withFollowListOption()
                        }

                        else -> {
                            Unit
                        }
                    }
                }

                withPlayListType(PlaylistType.VIDEO_PLAYLIST)
                withAddToPlaylistOption()
                if (it.deleteCapability == DeleteMode.DELETEABLE) {
                    withDeleteListOption()
                }
                // A null sort state falls through to the download option.
                when (sortState.value?.data) {
                    AvailabilityState.OFFLINE -> withRemoveOfflineOption()
                    else -> withDownloadOption()
                }

                // SHAREABLE and SHAREABLE_IF_PUBLIC both add the share option; any other share
                // mode adds none.
                when (it.shareCapability) {
                    ShareMode.SHAREABLE,
                    ShareMode.SHAREABLE_IF_PUBLIC,
                    -> withShareVideoPlaylistOption()

                    else -> {
                        Unit
                    }
                }
            }
        }
    }

    /**
     * Per-item menu; returns null before load. Play-next is offered only when the offline
     * capability is OFFLINE_PARTIAL, and organize only when isOwnVideoList holds. The last four
     * options are added for every item.
     */
    fun buildMediaActions(baseMedia: BaseMedia): MoreOptionsDialog.Builder? {
        val playlist = currentPlaylist ?: return null
        return MoreOptionsDialog.Builder().apply {
            withMedia(baseMedia)
            withArtistList(baseMedia.artists)
            withVideoPlaylist(playlist)
            withMediaList(arrayListOf(baseMedia))
            withDataSource(ensureMediaDataSource())
            val playCapability = playlistCapabilities
            if (playCapability?.offlineCapability == OfflineState.OFFLINE_PARTIAL) {
                withPlayNextOption()
            }
            if (playlist.isOwnVideoList()) {
                withOrganizeListOption()
            }
            withAddToListOption()
            withAddToQueueOption()
            withGoToArtistOption()
            withShareOption()
        }
    }

    /**
     * Success posts PlaylistCardState.Failed and Failure posts Cancelled. Observers must keep to
     * this mapping if either side changes.
     */
    fun deleteVideoPlaylist() {
        viewModelScope.launch {
            val playlist = currentPlaylist ?: return@launch
            val deleteResult = videoListRepositoryUseCase.invoke(DeleteVideoPlaylistPayload(playlist))
            when (deleteResult) {
                is Result.Success -> {
                    _resultState.setValue(Event(PlaylistCardState.Failed))
                }

                is Result.Failure -> {
                    _resultState.setValue(Event(PlaylistCardState.Cancelled))
                }
            }
        }
    }

    /**
     * Runs on LifecycleScopeProvider's scope rather than viewModelScope. The count update is then
     * launched back on viewModelScope, so it is skipped if this ViewModel's scope has ended.
     */
    fun reorderPlaylistMedia(index: Int, id: String) {
        LifecycleScopeProvider.getScope().launch {
            val playlist = currentPlaylist ?: return@launch
            val orderResult = offlineVideoPlaylist.invoke(
                VideoPlaylistMembershipUseCase.Params(
                    playlist,
                    id
                )
            )
            // successOr(false) treats a Failure like false, so only a true result lowers
            // videoCount by one.
            if (orderResult.successOr(false)) {
                viewModelScope.launch {
                    decrementVideoCount()
                }
            }
        }
    }

    private fun postPlaylistUpdate(list: VideoPlayList) {
        _editFlow.setValue(AnalyticsScraps(list))
    }

    /**
     * Reads the playlist's availability from the repository and posts it to sortState. It skips
     * this only when the offline capability is exactly NONE; null capabilities still pass the
     * check and trigger the query.
     */
    fun refreshPlaylistCounts() {
        viewModelScope.launch {
            val playlist = currentPlaylist
            if (playlist != null) {
                if (playlistCapabilities?.offlineCapability != OfflineState.NONE) {
                    val status = videoPlayListRepository.getPlaylistDetail(playlist.id)
                    _sortState.setValue(status.toEnvelope())
                }
            }
        }
    }

    /**
     * Clamped at zero: a count of 0 stays 0, but the subtitle is re-posted either way.
     * decrementLikeCount below follows the same rule for likeCount.
     */
    private fun decrementVideoCount() {
        currentPlaylist?.let {
            if (it.videoCount > 0) {
                it.videoCount = it.videoCount - 1
            }
            _countState.setValue(it.toZentaBexProperties())
        }
    }

    private fun decrementLikeCount() {
        currentPlaylist?.let {
            if (it.likeCount > 0) {
                it.likeCount = it.likeCount - 1
            }
            _countState.setValue(it.toZentaBexProperties())
        }
    }

    /**
     * Loads the contents. A null value, a nonzero errorCode or a Failure each post Error to
     * loadingState. On success, videoCount is overwritten with the fetched list size, so 12
     * returned videos set it to 12, before followFlow gets the data.
     */
    private fun fetchPlaylistData(list: VideoPlayList, forceOffline: Boolean) {
        viewModelScope.launch {
            val arr = getVideoPlaylist.invoke(VideoPlaylistLoader.Params(list, forceOffline))
            when (arr) {
                is Result.Success -> {
                    val data = arr.value
                    if (data != null) {
                        if (data.errorCode != 0) {
                            _loadingState.setValue(ResultState.Error())
                        } else {
                            updateVideoCount(data.videoList.size)
                            // The !! holds because loadPlaylistDetails sets the capabilities
                            // before onLoaded triggers this fetch.
                            _followFlow.setValue(AdapterHolderData(data, playlistCapabilities!!, list))
                        }
                    } else {
                        _loadingState.setValue(ResultState.Error())
                    }
                }

                is Result.Failure -> {
                    _loadingState.setValue(ResultState.Error())
                }
            }
        }
    }

    /**
     * The result is returned to the caller and is not stored in newMediaDataSource.
     */
    fun createMediaSource() = mediaSourceCreator.create(45)

    private fun updateVideoCount(size: Int) {
        currentPlaylist?.let {
            it.videoCount = size
            _countState.setValue(it.toZentaBexProperties())
        }
    }


    /**
     * Drops the playlist from the repository cache and then re-queries its availability.
     * currentPlaylist itself is kept.
     */
    fun deletePlaylist() {
        currentPlaylist?.let {
            videoPlayListRepository.removeFromCache(it.id)
            refreshPlaylistCounts()
        }
    }

    /**
     * Posts Loading only after 500 ms, so loads that answer sooner never show it;
     * loadPlaylistDetails cancels the job when the response arrives. Any earlier timer is
     * cancelled first, so at most one is pending, and yield adds a cancellation check right before
     * the post.
     */
    private fun startEmptyState() {
        emptyStateJob?.cancel()
        emptyStateJob = viewModelScope.async {
            delay(500)
            yield()
            _loadingState.setValue(ResultState.Loading)
        }
    }

    /**
     * Sets currentPlaylist and capabilities before calling onLoaded. The UI posts, including Idle,
     * come after the follow-up launches. Success with a null playlist posts nothing, and a Failure
     * is turned into a ResultState via toResultState with the context.
     */
    private fun loadPlaylistDetails(
        id: String,
        onLoaded: (VideoPlayList) -> Unit
    ) {
        viewModelScope.launch {
            startEmptyState()
            val response = getFollowState.invoke(VideoPlaylistUseCase.Params(id))
            emptyStateJob?.cancel()
            when (response) {
                is Result.Success -> {
                    val playlist = response.value
                    emptyStateJob?.cancel()
                    if (playlist != null) {
                        currentPlaylist = playlist
                        playlistCapabilities = playlist.createForVideoList()
                        onLoaded(playlist)
                        _loadingState.setValue(ResultState.Idle)
                        _followState.setValue(playlist.toUiImage())
                        _likeState.setValue(playlist.toUiTitle())
                        _countState.setValue(playlist.toZentaBexProperties())
                        _playlistStateFlow.setValue(playlistCapabilities!!)
                    }
                }

                is Result.Failure -> {
                    _loadingState.setValue(toResultState(response.error, mContext))
                }
            }
        }
    }

    /**
     * The first two hold the delayed-indicator timers. followJob and offlineJob keep a second
     * follow or unfollow request from starting while one is still active.
     */
    private var loadingIndicatorJob: Job? = null
    private var emptyStateJob: Job? = null

    private var followJob: Job? = null
    private var offlineJob: Job? = null

    /**
     * Builds the source from currentPlaylist once and caches it. Before a load it returns
     * MediaDataSource.none, and actionFrom is taken from params when they are set.
     */
    private fun ensureMediaDataSource(): MediaDataSource {
        val playlist = currentPlaylist
        if (newMediaDataSource == MediaDataSource.none && playlist != null) {
            newMediaDataSource = mediaSourceCreator.fromVideoPlaylist(playlist)
            newMediaDataSource.mediaSource.actionFrom = params?.actionFrom ?: ""
        }
        return newMediaDataSource
    }

    /**
     * Unlike the decrements, this has no upper bound.
     */
    private fun incrementLikeCount() {
        currentPlaylist?.let {
            it.likeCount = it.likeCount + 1
            _countState.setValue(it.toZentaBexProperties())

        }
    }

    /**
     * Keyed by followFlow's playlist id, so the id passed is null before fetchPlaylistData has
     * posted.
     */
    private fun isOfflineAvailable(): Boolean {
        return IOManager.getInstance().hasDownloadedContent(followFlow.value?.videoPlayList?.id)
    }

    /**
     * Capabilities are rebuilt from the changed playlist and re-posted together with the subtitle,
     * so the menu options follow the new public flag.
     */
    private fun updatePublicState(isPublic: Boolean) {
        currentPlaylist?.let {
            it.isPublic = isPublic
            playlistCapabilities = it.createForVideoList()
            _countState.setValue(it.toZentaBexProperties())
            _playlistStateFlow.setValue(playlistCapabilities!!)
        }
    }

    /**
     * The title is re-posted from the renamed playlist.
     */
    private fun updatePlaylistName(it: String) {
        currentPlaylist?.let { playlist -> playlist.name = it; _likeState.setValue(playlist.toUiTitle()) }
    }

    /**
     * Reading this or mediaSourceName triggers the one-time build of the data source.
     */
    val currentMediaSource: FizyMediaSource
        get() {
                return ensureMediaDataSource().mediaSource
        }

    val mediaSourceName: String
        get() {
                return ensureMediaDataSource().sourceString
        }
    /**
     * Builds a new list on each read: three fixed options, plus option 7 when downloaded content
     * exists, then checks the one whose id matches sortOption. A stored value of 1, 5 or 6, or 7
     * with downloads, checks exactly one option. Any other stored id leaves all of them unchecked.
     */
    val sortOptions get() = arrayListOf(
        SelectOption(
            5,
            mContext.getString(R.string.sort_option_special),
            false
        ),
        SelectOption(
            1,
            mContext.getString(R.string.sort_option_name),
            false
        ),
        SelectOption(
            6,
            mContext.getString(R.string.sort_option_artist),
            false
        )
    ).apply {
        if (isOfflineAvailable())
            add(SelectOption(7, mContext.getString(R.string.sort_option_offline), false))
    }.also {
        it.firstOrNull { option -> option.id == sortOption }?.isChecked = true
    }

    /**
     * Per-playlist preference key; for example, id abc gives videoPlaylist_orderKey_abc. Before
     * followFlow has data the id part is interpolated as null.
     */
    val orderKey get() = "videoPlaylist_orderKey_${followFlow.value?.videoPlayList?.id}"
    /**
     * A stored 0 maps to 5, and so does a stored 7 when no downloaded content exists. For example,
     * stored 7 without downloads reads 5, while stored 6 reads 6.
     */
    val sortOption get() = FizyUtils.getIntValue(orderKey).let { if (it == 0 || (it == 7 && !isOfflineAvailable())) 5 else it }
    /**
     * Gate chain: ioManager must be ready, or Cancelled is posted. It must support medias.size *
     * 15 (4 items give 60), or Refreshing is posted. If the offline capability is NONE nothing
     * happens. A null capability passes the offline check but fails the follow check, so it
     * fetches directly.
     */
    fun addMedias(medias: List<BaseMedia>) {
        if (ioManager.isReady()) {
            val capabilities = playlistCapabilities
            if (ioManager.isSupported(medias.size * 15)) {
                if (capabilities?.offlineCapability != OfflineState.NONE) {
                    if (capabilities?.followCapability == FollowMode.FOLLOWABLE) {
                        val state = orderState.value?.data
                        if (state != FollowState.FOLLOWED) {
                            _orderState.setValue(FollowState.FOLLOWED.toEnvelope(true))
                            // FOLLOWED is set before the request, and followCurrentPlaylist resets
                            // it to UNFOLLOWED on failure. The fetch runs only from onSuccess. If
                            // a follow job is already active, no listener is called and these
                            // medias are not fetched.
                            followCurrentPlaylist(object : PlaylistActionListener {
                                override fun onSuccess() {
                                    fetchMediaList(medias)
                                }

                                override fun dismiss() {}
                            })
                        } else {
                            fetchMediaList(medias)
                        }
                    } else {
                        fetchMediaList(medias)
                    }
                }
            } else {
                _resultState.setValue(Event(PlaylistCardState.Refreshing))
            }
        } else {
            _resultState.setValue(Event(PlaylistCardState.Cancelled))
        }
    }

    /**
     * Runs only for followable playlists. LOADING appears after 500 ms if the status call is slow,
     * and the cancel stops it once the call returns. A later post replaces LOADING if it has
     * already been shown.
     */
    private fun followPlaylist(id: String, followed: Boolean) {
        viewModelScope.launch {
            val playCapability = playlistCapabilities
            if (playCapability?.followCapability == FollowMode.FOLLOWABLE) {
                startLoadingIndicator()
                val followResult = getFollowStatus.invoke(GetPlaylistFollowStatus.Params(id))
                loadingIndicatorJob?.cancel()
                when (followResult) {
                    is Result.Success -> {
                        // A successful lookup re-enables the offline toggle even after an earlier
                        // failure disabled it.
                        _orderState.setValue(followResult.value.toEnvelope())
                        _offlineToggleState.setValue(FollowState.ENABLED.toEnvelope())
                    }
                    is Result.Failure -> {
                        if (followed) {
                            _orderState.setValue(FollowState.FOLLOWED.toEnvelope())
                        } else {
                            _orderState.setValue(FollowState.UNFOLLOWED.toEnvelope())
                        }
                        _offlineToggleState.setValue(FollowState.DISABLED.toEnvelope())
                    }
                }
            }
        }
    }

    /**
     * Ignored while the previous call's job is active, and then the listener is not called.
     * Success(true) lowers the like count, posts UNFOLLOWED, Completed and ONLINE, then calls
     * onSuccess. Success(false) and Failure only call dismiss and leave the state as it was.
     */
    fun followPlaylistAction(k: PlaylistActionListener? = null) {
        if (offlineJob == null || !offlineJob!!.isActive) {
            offlineJob = viewModelScope.launch {
                val playlist = currentPlaylist ?: return@launch
                val removeResult =
                    saveVideoPlaylist.invoke(VideoPlaylistSaveUseCase.VideoPlaylistParams(playlist))
                when (removeResult) {
                    is Result.Success -> {
                        if (removeResult.value) {
                            decrementLikeCount()
                            _orderState.setValue(FollowState.UNFOLLOWED.toEnvelope())
                            _resultState.setValue(Event(PlaylistCardState.Completed))
                            _sortState.setValue(AvailabilityState.ONLINE.toEnvelope())
                            k?.onSuccess()
                        } else {
                            k?.dismiss()
                        }
                    }

                    is Result.Failure -> {
                        k?.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Guarded by followJob in the same way. Success(true) raises the like count, posts FOLLOWED
     * and Unselected, then calls onSuccess. Success(false) resets the state to UNFOLLOWED and
     * calls dismiss.
     */
    private fun followCurrentPlaylist(k: PlaylistActionListener? = null) {
        if (followJob == null || !followJob!!.isActive) {
            followJob = viewModelScope.launch {
                val playlist = currentPlaylist ?: return@launch
                val followResult = followCurrentPlaylist.invoke(FollowPlaylist.Params(playlist))
                when (followResult) {
                    is Result.Success -> {
                        if (followResult.value) {
                            incrementLikeCount()
                            _orderState.setValue(FollowState.FOLLOWED.toEnvelope())
                            _resultState.setValue(Event(PlaylistCardState.Unselected))
                            k?.onSuccess()
                        } else {
                            _orderState.setValue(FollowState.UNFOLLOWED.toEnvelope())
                            k?.dismiss()
                        }
                    }
                    is Result.Failure -> {
                        // Resets the optimistic FOLLOWED set by callers, as Success(false) does.
                        _orderState.setValue(FollowState.UNFOLLOWED.toEnvelope())
                        k?.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Only OFFLINE_ALL and OFFLINE_PARTIAL go on. reorderMediaList reruns with the same list on
     * every emission of the capability flow. The empty catch ends collection quietly on an
     * upstream error, and otherwise collection lasts until the flow completes or viewModelScope
     * ends.
     */
    private fun addMediaToPlaylist(list: ArrayList<BaseMedia>) {
        val playCapability = playlistCapabilities
        when (playCapability?.offlineCapability) {
            OfflineState.OFFLINE_ALL, OfflineState.OFFLINE_PARTIAL -> {
                viewModelScope.launch {
                    CapabilityManager.instance.getOfflineCapabilityFlow()
                        .catch { }
                        .collect { reorderMediaList(list) }
                }
            }

            else -> Unit
        }
    }

    /**
     * Posts OFFLINE (with the true flag) before the repository update, without waiting for the
     * result. The update runs on LifecycleScopeProvider's scope.
     */
    private fun fetchMediaList(list: List<BaseMedia>) {
        val playlist = currentPlaylist ?: return
        LifecycleScopeProvider.getScope().launch {
            _sortState.setValue(AvailabilityState.OFFLINE.toEnvelope(true))
            videoPlayListRepository.updatePlaylistMedia(playlist, list)
        }
    }

    /**
     * With OFFLINE_ALL, Full feeds its remaining list back into addMedias, so those items pass the
     * same gates again. Updated posts MediaList with its list, Partial posts Collapsed and Initial
     * posts Retrying.
     */
    private fun reorderMediaList(list: ArrayList<BaseMedia>) {
        val playCapability = playlistCapabilities
        when (playCapability?.offlineCapability) {
            OfflineState.OFFLINE_ALL -> {
                viewModelScope.launch {
                    currentPlaylist ?: return@launch
                    val offlineResult = videoPlayListRepository.addMediasToPlaylist(list)
                    when (offlineResult) {
                        is RemainingMedia.Full -> {
                            addMedias(offlineResult.remainingList)
                        }

                        is RemainingMedia.Updated -> {
                            _resultState.setValue(Event(PlaylistCardState.MediaList(offlineResult.remainingList)))
                        }

                        is RemainingMedia.Partial -> {
                            _resultState.setValue(Event(PlaylistCardState.Collapsed))
                        }

                        is RemainingMedia.Initial -> {
                            _resultState.setValue(Event(PlaylistCardState.Retrying))
                        }
                    }
                }
            }

            // With OFFLINE_PARTIAL, Initial posts Retrying and every other result posts Selected.
            OfflineState.OFFLINE_PARTIAL -> {
                viewModelScope.launch {
                    currentPlaylist ?: return@launch
                    val offlineResult = videoPlayListRepository.addMediasToPlaylist(list)
                    when (offlineResult) {
                        is RemainingMedia.Initial -> {
                            _resultState.setValue(Event(PlaylistCardState.Retrying))
                        }

                        else -> {
                            _resultState.setValue(Event(PlaylistCardState.Selected))
                        }
                    }
                }

            }

            else -> Unit
        }
    }

    /**
     * NEUTRAL or UNFOLLOWED posts FOLLOWED at once and then follows, and followCurrentPlaylist
     * reverts it if the follow fails. FOLLOWED first reads the availability: OFFLINE posts Blocked
     * and leaves the follow as it is, and anything else runs followPlaylistAction. Other states
     * and null do nothing.
     */
    fun toggleOfflineState() {
        when (orderState.value?.data) {
            FollowState.NEUTRAL, FollowState.UNFOLLOWED -> {
                _orderState.setValue(FollowState.FOLLOWED.toEnvelope(true))
                followCurrentPlaylist()
            }

            FollowState.FOLLOWED -> {
                val playlist = currentPlaylist ?: return
                viewModelScope.launch {
                    val offlineState =
                        videoPlayListRepository.getPlaylistDetail(playlist.id)
                    if (offlineState == AvailabilityState.OFFLINE) {
                        _resultState.setValue(Event(PlaylistCardState.Blocked))
                    } else {
                        followPlaylistAction()
                    }
                }
            }

            else -> Unit
        }
    }

    /**
     * Same delayed-post pattern as startEmptyState, but it posts LOADING to orderState.
     * followPlaylist cancels it when the status call returns.
     */
    private fun startLoadingIndicator() {
        loadingIndicatorJob?.cancel()
        loadingIndicatorJob = viewModelScope.async {
            delay(500)
            yield()
            _orderState.setValue(FollowState.LOADING.toEnvelope())
        }
    }

    companion object {
        /**
         * Used only as the tag of the reorder debug log.
         */
        private const val TAG = "VideoListDetailViewModel"
    }
}
