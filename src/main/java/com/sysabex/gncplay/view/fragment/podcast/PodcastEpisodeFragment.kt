/*
 * Shows one podcast's episodes in a RecyclerView and keeps each row in step with the player and
 * with downloads. The episodes are read from GradientCache, keyed by the podcast id in the
 * arguments. onViewCreated builds the adapter, applies the filter and sort stored in the view
 * model, and starts collectors on PlayerStateFlows and on each episode's download flow. Row
 * changes are sent with notifyItemChanged and a payload object, so only that part of the row is
 * bound again. User actions arrive through the listener callbacks, and a download that needs
 * storage permission waits in episodeWrapperTemp until the permission result arrives.
 */
package com.sysabex.gncplay.view.fragment.podcast

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.offline.GradientCache
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.util.ClickDebouncer
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.util.PopupDialogs
import com.sysabex.gncplay.util.StoragePermissionHelper
import com.sysabex.gncplay.view.dialogs.order.SelectOption
import com.sysabex.gncplay.view.fragment.base.UiControllerBaseFragment
import com.sysabex.gncplay.view.fragment.moreoptions.base.MoreOptionsData
import com.sysabex.gncplay.view.fragment.podcast.episode.EpisodeDetailFragment
import com.sysabex.gncplay.view.fragment.settings.DataSaverFragment
import com.sysabex.model.EpisodeState
import com.sysabex.model.EpisodeWrapper
import com.sysabex.model.base.FizyMediaSource
import app.databinding.FragmentPodcastEpisodeBinding
import popup2.PopupDialog
import app.download3.DownloadProgress
import app.download3.DownloadStateRepositoryImpl
import app.download3.DownloadStatus
import app.podcast.ui.EpisodeActionListener
import app.podcast.ui.EpisodeAdapter
import app.playlists.whenViewStarted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.player.MediaItemInfo
import app.moreoptions.MoreOptionsDialog
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import app.audiobook2.PlayerStateFlows
import app.audiobook2.isEndedAndPlayWhenReady
import popup.DialogCallbacks
import app.prefs.PreferenceStorage
import com.sysabex.gncplay.util.ResourceProvider
import ui.order.dialogs.DoubleSelectOptionsDialog
import ui.order.dialogs.DoubleSelectOptionsListener
import share.FizyShareDialog
import com.sysabex.gncplay.manager.IOManager
import app.toast.FizyToast

class PodcastEpisodeFragment : UiControllerBaseFragment(), EpisodeActionListener,
    DoubleSelectOptionsListener,
    View.OnClickListener, MoreOptionsDialog.MoreOptionsListener {

    companion object {
        private const val PODCAST_ID = "podcastId"
        /**
         * Request code that onRequestPermissionsResult matches before it resumes a pending
         * download.
         */
        private const val PERMISSION_REQUEST_CODE = 104

        @JvmStatic
        fun newInstance(id: Long): PodcastEpisodeFragment {
            val fragment = PodcastEpisodeFragment()
            val args = Bundle()
            args.putLong(PODCAST_ID, id)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The view model is stored in the parent fragment's ViewModelStore, so fragments under the
     * same parent share its filter, sort and media source. requireParentFragment throws if this
     * fragment has no parent.
     */
    private val viewModel by viewModels<PodcastDetailViewModel>(
        ownerProducer = { requireParentFragment() }
    )


    /**
     * Episode whose download waits on the storage permission result. It is set in continueDownload
     * and cleared in onRequestPermissionsResult.
     */
    private var episodeWrapperTemp: EpisodeWrapper? = null

    private var _binding: FragmentPodcastEpisodeBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView. Any access outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Computed on first access. Missing arguments give id 0L. For id 42 the key is
     * "object_podcast_episodes_key_42". A cache miss yields an empty list, so the adapter is still
     * built and the empty view is shown.
     */
    private val list: List<EpisodeWrapper> by lazy {
        val podcastId = arguments?.getLong(PODCAST_ID) ?: 0L
        (GradientCache.getTypedValue("object_podcast_episodes_key_${podcastId}") as List<EpisodeWrapper>?)
            ?: mutableListOf()
    }

    /**
     * Outlives the view. setAdapter reuses it after the view is recreated and only swaps in new
     * episodes.
     */
    var podcastEpisodeAdapter: EpisodeAdapter? = null
        private set


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPodcastEpisodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no destroyed views.
        _binding = null
    }

    override fun getToolbarOptions(): ToolbarOptions {
        TODO("Not yet implemented")
    }

    override fun getMediaSource(): FizyMediaSource = viewModel.mediaSourceData

    /**
     * Order matters. The adapter must exist before the progress seed, filter, sort and row
     * updates, because each of those returns early when the adapter or its list is null. The
     * filter is applied before the sort, so the sort also reorders the filtered list.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.orderLayout.setOnClickListener(this)

        // lifecycleScope runs the launched block on the main thread, so a value collected before
        // setAdapter is dropped by updateProgress's null check. updateCurrentProgress re-reads the
        // latest value afterwards.
        setProgressState()
        setAdapter(list)
        updateCurrentProgress()
        filter(viewModel.filterType, viewModel.resourceProvider)
        sort(viewModel.orderType)
        setMediaCompletedState(viewLifecycleOwner.lifecycleScope)
        // Runs on the fragment's lifecycleScope, not the view's. Collection therefore outlives the
        // view, and downloadProgressJobs prevents duplicate collectors when the view is recreated.
        lifecycleScope.async {
            val episodeIds = list.map { it.id }
            registerForDownloads(episodeIds)
        }

        whenViewStarted {
            // Rebinds every row from the block given to whenViewStarted.
            podcastEpisodeAdapter?.notifyDataSetChanged()
        }
    }

    override fun sendAnalytics() {
        TODO("Not yet implemented")
    }

    override fun onClick(view: View?) {
        // Only orderLayout registers this listener, so every click it receives opens the order
        // dialog.
        showOrder()
    }

    private fun showOrder() {
        val dialog =
            DoubleSelectOptionsDialog.newInstance(viewModel.filterOptions, viewModel.sortOptions)
        dialog.show(childFragmentManager, dialog.javaClass.name)
    }

    private fun changeFilterText(text: String?) {
        // The episodeCount view shows the filter label, not a number.
        binding.episodeCount.text = text
    }

    private val sourceString: String
        get() = viewModel.getMediaTitle()

    /**
     * Precondition: the list must be an ArrayList, or the cast below throws a ClassCastException.
     * Tapping the episode the player already holds toggles playback. Any other episode starts the
     * given list as a queue, titled with the podcast's media title.
     */
    override fun onItemSelected(episodeWrapper: EpisodeWrapper, episodeWrapperList: List<EpisodeWrapper>) {
        val mediaState = PlayerStateFlows.playerState.value
        val playingItemMediaId = mediaState?.mediaId
        // Compares the player's media id string with the episode id as text. A null player state
        // never matches.
        if(playingItemMediaId == episodeWrapper.id.toString()){
            playPause()
        }else{
            playWithQueue(episodeWrapper, episodeWrapperList as ArrayList<EpisodeWrapper>, sourceString, mediaSource)
        }

    }

    override fun onDownloadClicked(episodeWrapper: EpisodeWrapper) {
        // Drops taps that follow another too closely.
        if (debounceClickHelper.shouldDropClick()) return

        val episodeId = episodeWrapper.id
        // Branches on the current download status snapshot. Statuses other than these three are
        // ignored.
        val downloadState = DownloadStateRepositoryImpl.getRepository().getSnapshot(episodeId).status

        if (downloadState == DownloadStatus.Completed) {
            PopupDialogs.showPodcastOfflineSwitch(requireContext(), object : DialogCallbacks.ConfirmCallback {
                override fun onConfirm(s: String?) {
                    viewModel.saveEpisode(episodeWrapper)
                }
            })
        } else if (downloadState == DownloadStatus.NotStarted) {
            // NotStarted: the video download warning is shown only if user settings exist,
            // sound-only download is off and the warning has not been shown yet. The flag is
            // marked before the dialog appears, so the warning is shown once even if dismissed.
            val userSettings = PreferenceStorage.getInstance().userSettings

            if (userSettings != null && !userSettings.episodeOnlySoundDownload &&
                !PreferenceStorage.getInstance().isVideocastOfflineWarningShown
            ) {
                PreferenceStorage.getInstance().markVideocastOfflineWarningShown()
                PopupDialog.showDownloadVideoToast(
                    requireContext(),
                    { continueDownload(episodeWrapper) },
                    { openDataSaver() })
            } else {
                continueDownload(episodeWrapper)
            }
        } else if (downloadState == DownloadStatus.InProgress) {
            // InProgress: the episode is only remembered in the view model.
            viewModel.rememberLastEpisode(episodeWrapper)
        }
    }

    private fun openDataSaver() {
        showFragment(
            FragmentConfig.FragmentTransactionBuilder(context)
                .setFragment(DataSaverFragment())
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }

    override fun onOptionsSelected(episodeWrapper: EpisodeWrapper) {
        // Builds the more-options dialog with this fragment as its listener. Item clicks come back
        // to onMoreOptionsItemClick.
        viewModel.createMediaBuilder(episodeWrapper).build(this).show(childFragmentManager)
    }

    override fun onMoreOptionsItemClick(actionId: Int, data: MoreOptionsData?) {
        // "Add to my list" adds the episode to the listener's liked episodes, as the row's like button does.
        val episode = data?.media as? EpisodeWrapper ?: return
        // The !isLiked guard is needed because onLikeClicked toggles. On an already liked episode
        // it would remove the like.
        if (actionId == MoreOptionsDialog.ADD_TO_MY_EPISODES && !episode.isLiked) onLikeClicked(episode) { podcastEpisodeAdapter?.notifyDataSetChanged() }
    }

    override fun onShareClicked(episodeWrapper: EpisodeWrapper) {
        // Shown on the activity's fragment manager rather than childFragmentManager.
        FizyShareDialog.create(MoreOptionsData(FizyShareDialog.SHARE_MEDIA, media = episodeWrapper))
            .show(requireActivity().supportFragmentManager)
    }

    override fun onLikeClicked(episodeWrapper: EpisodeWrapper, ok: () -> Unit) {
        // Analytics fire before the toggle, in both directions.
        AnalyticsManagerV1.sendEpisodeLiked(episodeWrapper)
        viewModel.toggleEpisodeLike(episodeWrapper) {
            // The text follows isLiked as it stands when the callback runs. true gives the like
            // message, false gives the unlike message. ok runs after the toast.
            showLikeToast(if (episodeWrapper.isLiked) R.string.episode_like_click_text else R.string.episode_like_reclick_text)
            ok.invoke()
        }
    }

    private fun showLikeToast(textResource: Int) {
        // The toggle callback may fire after the fragment is detached. The check is repeated after
        // getString, before building the toast.
        if (!isAdded || isDetached) {
            return
        }
        val text = resources.getString(textResource)
        if (!isAdded || isDetached
        ) return
        val fizyToast = FizyToast.Builder()
            .setMessage(text)
            .build()
        val parent = parentFragment
        // Inside a DialogFragment parent the toast is attached to the parent's dialog instead of
        // the activity.
        if (parent is DialogFragment) {
            fizyToast.showInDialog(parent.dialog)
        } else {
            fizyToast.showInActivity(requireActivity())
        }
    }

    override fun onItemSelected(episodeWrapper: EpisodeWrapper) {
        // The single-argument overload opens the episode detail screen on top of this one.
        showFragment(
            FragmentConfig.FragmentTransactionBuilder(requireContext())
                .setFragment(
                    EpisodeDetailFragment.getInstance(
                        episodeWrapper.podcastId,
                        episodeWrapper.id
                    )
                )
                .setTransactionType(TransactionType.ADD).build()
        )
    }

    override fun onSortSelectClick(filterType: SelectOption) {
        // Persists the chosen id under the view model's order key, reports it to analytics, then
        // applies it.
        FizyUtils.storeValue(viewModel.getOrderKey(), filterType.id)
        AnalyticsManagerV1.sendPodcastSortEvent(viewModel.podcast, filterType)
        sort(filterType.id)
    }

    override fun onFilterSelectClick(filterType: SelectOption) {
        // Same flow as sorting, but under the filter key, and the filter is applied instead.
        FizyUtils.storeValue(viewModel.getFilterKey(), filterType.id)
        AnalyticsManagerV1.sendPodcastSortEvent(viewModel.podcast, filterType)
        filter(filterType.id, viewModel.resourceProvider)
    }

    override fun onFilterCompleted() {
        // Adapter filter results arrive through this callback. The empty view is therefore checked
        // here, not right after filterAll or filterNotListened.
        checkListIsEmpty()
    }

    override fun onStateBuffering(mediaMetadataCompat: MediaMetadataCompat?) {
        // updatePlayState treats buffering (First) and playing (Third) as playing. Paused and
        // stopped share Second. Error uses Fourth, which counts as not playing.
        updateViews(mediaMetadataCompat, MediaItemInfo.FirstMetadataInfo(mediaMetadataCompat))
    }

    override fun onStateError(mediaMetadataCompat: MediaMetadataCompat?, errorCode: Int) {
        updateViews(mediaMetadataCompat, MediaItemInfo.FourthMetadataInfo(mediaMetadataCompat))
    }

    override fun onStatePaused(mediaMetadataCompat: MediaMetadataCompat?) {
        updateViews(mediaMetadataCompat, MediaItemInfo.SecondMetadataInfo(mediaMetadataCompat))
    }

    override fun onStatePlaying(mediaMetadataCompat: MediaMetadataCompat?) {
        updateViews(mediaMetadataCompat, MediaItemInfo.ThirdMetadataInfo(mediaMetadataCompat))
    }

    override fun onStateStopped(mediaMetadataCompat: MediaMetadataCompat?) {
        updateViews(mediaMetadataCompat, MediaItemInfo.SecondMetadataInfo(mediaMetadataCompat))
    }

    private fun continueDownload(episodeWrapper: EpisodeWrapper) {
        val context: Context = requireContext()
        // Below API 33 (TIRAMISU) a missing permission triggers a request. On API 33 and above no
        // request is made here, so the episode just stays in episodeWrapperTemp.
        val isGranted = StoragePermissionHelper.hasStoragePermission(context)
        if (!isGranted) {
            episodeWrapperTemp = episodeWrapper
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                requestPermissions(
                    StoragePermissionHelper.STORAGE_PERMISSIONS,
                    PERMISSION_REQUEST_CODE
                )
            }
        } else {
            // With permission granted, the episode goes straight to viewModel.loadListenedMedia.
            viewModel.loadListenedMedia(episodeWrapper)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Other request codes are ignored. The pending episode is cleared before the check, so a
        // denied result drops it. The actual permission is re-read instead of reading
        // grantResults.
        if (requestCode != PERMISSION_REQUEST_CODE) return
        val episode = episodeWrapperTemp ?: return
        episodeWrapperTemp = null
        if (StoragePermissionHelper.hasStoragePermission(requireContext())) {
            viewModel.loadListenedMedia(episode)
        }
    }

    private fun filterAll(filterText: String?) {
        changeFilterText(filterText)
        // Passes the filter code as text to the adapter's Filter, whose results arrive in
        // onFilterCompleted.
        podcastEpisodeAdapter?.getFilter()?.filter("8")
        podcastEpisodeAdapter?.notifyDataSetChanged()
    }

    private fun filterDownloaded(filterText: String?) {
        changeFilterText(filterText)
        // Replaces the adapter's episodes with those IOManager stores for this podcast. The id
        // goes through toString, so a null podcast gives "null". No Filter runs here, so emptiness
        // is checked right away.
        podcastEpisodeAdapter?.updateEpisodes(
            IOManager.getInstance().getPodcastEpisodes(viewModel.podcast?.id.toString())
        )
        podcastEpisodeAdapter?.notifyDataSetChanged()
        checkListIsEmpty()
    }

    private fun filterNotListened(filterText: String?) {
        changeFilterText(filterText)
        podcastEpisodeAdapter?.getFilter()?.filter("9")
        podcastEpisodeAdapter?.notifyDataSetChanged()
    }

    private fun checkListIsEmpty() {
        // Null or empty episodes show noResponseView. With no adapter, the expression is null ==
        // true, which is false, so the view is hidden.
        if (podcastEpisodeAdapter?.episodes?.isNullOrEmpty() == true) {
            binding.noResponseView.visibility = View.VISIBLE
        } else {
            binding.noResponseView.visibility = View.GONE
        }
    }


    /**
     * Shared by all download taps.
     */
    private val debounceClickHelper = ClickDebouncer()

    /**
     * A null list leaves the adapter unchanged but still refreshes the empty view. The adapter is
     * reassigned every time because a recreated view has a new RecyclerView.
     */
    fun setAdapter(list: List<EpisodeWrapper>?) {

        if (list != null) {
            if (podcastEpisodeAdapter == null) {
                podcastEpisodeAdapter = EpisodeAdapter(
                    list,
                    lifecycleScope,
                    this@PodcastEpisodeFragment
                )
            } else {
                podcastEpisodeAdapter!!.updateEpisodes(list)
            }
            binding.podcastEpisodeRecycler.adapter = podcastEpisodeAdapter
        }
        checkListIsEmpty()
    }

    // 2: newest first, 3: oldest first, 4: not listened first
    fun sort(sort: Int) {

        // Any other value, such as 0, leaves the order unchanged.
        when (sort) {
            2 -> sortNewToOld()
            3 -> sortOldToNew()
            4 -> sortByNotListened()
        }
    }

    private fun updateViews(mediaMetadataCompat: MediaMetadataCompat?, itemInfo: MediaItemInfo) {
        updatePlayState(mediaMetadataCompat, itemInfo)
    }

    // 8: all, 9: not listened, 10: downloaded
    fun filter(filter: Int, resourceProvider: ResourceProvider) {
        // Unknown codes change neither the label nor the list.
        when (filter) {
            8 -> {
                filterAll(
                    resourceProvider.getString(R.string.filter_option_all)
                )
            }
            9 -> {
                filterNotListened(resourceProvider.getString(R.string.sort_option_never_played))
            }
            10 -> {
                filterDownloaded(resourceProvider.getString(R.string.filter_option_offline))
            }
            else -> {}
        }
    }


    /**
     * Sorts both the visible and the original list, so the order survives a filter change.
     * compareValues ranks null below any date, so with the arguments swapped here, episodes
     * without publishDate go last. Lists of one or no element are skipped.
     */
    private fun sortNewToOld() {
        podcastEpisodeAdapter?.let { episodeAdapter ->
            episodeAdapter.episodes?.let { episodes ->
                if (episodes.size > 1) {
                    episodes.sortWith(Comparator { o1, o2 -> compareValues(o2.publishDate, o1.publishDate) })
                }
            }
            episodeAdapter.originalEpisodes?.let { episodes1 ->
                if (episodes1.size > 1) {
                    episodes1.sortWith(Comparator { o1, o2 -> compareValues(o2.publishDate, o1.publishDate) })
                }
            }
            episodeAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Ascending by publishDate, so episodes without a date come first.
     */
    private fun sortOldToNew() {
        podcastEpisodeAdapter?.let { episodeAdapter ->
            episodeAdapter.episodes?.let { episodes ->
                if (episodes.size > 1) {
                    episodes.sortWith { o1: EpisodeWrapper, o2: EpisodeWrapper ->
                        compareValues(o1.publishDate, o2.publishDate)
                    }
                }
            }
            episodeAdapter.originalEpisodes?.let { episodes1 ->
                if (episodes1.size > 1) {
                    episodes1.sortWith { o1, o2 ->
                        compareValues(
                            o1.publishDate,
                            o2.publishDate
                        )
                    }
                }
            }
            episodeAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Ascending by episodeState's numeric value. Kotlin's sortWith is stable, so episodes in the
     * same state keep their previous relative order.
     */
    private fun sortByNotListened() {
        podcastEpisodeAdapter?.let { episodeAdapter ->
            episodeAdapter.episodes?.let { episodes ->
                if (episodes.size > 1) {
                    episodes.sortWith { o1, o2 ->
                        o1.episodeState.value.compareTo(
                            o2.episodeState.value
                        )
                    }
                }
            }
            episodeAdapter.originalEpisodes?.let { episodes1 ->
                if (episodes1.size > 1) {
                    episodes1.sortWith { o1, o2 ->
                        o1.episodeState.value.compareTo(
                            o2.episodeState.value
                        )
                    }
                }
            }
            episodeAdapter.notifyDataSetChanged()
        }
    }

    private fun setProgressState() {
        // Collects for the view's lifetime. Null progress values are skipped.
        viewLifecycleOwner.lifecycleScope.launch {
            PlayerStateFlows.progress.collect {
                if(it != null){
                    updateProgress(it.mediaId, it.progress)
                }
            }
        }

    }


    private fun setMediaCompletedState(lifecycleScope: CoroutineScope) {
        lifecycleScope.launch {
            PlayerStateFlows.playerState.collect{
                // Only a player state that is ended and still set to play when ready marks its
                // episode as Listened.
                if(  it?.isEndedAndPlayWhenReady() == true ){
                    updateCompletedMedia(it.mediaId)
                }
            }
        }


    }

    private fun updateCurrentProgress() {
        // Seeds progress from the latest value, because the collector may have emitted before the
        // adapter existed.
        val progressData = PlayerStateFlows.progress.value
        if (progressData != null) {
            val playingItemMediaId = progressData.mediaId
            val lastProgress = progressData.progress
            updateProgress(playingItemMediaId, lastProgress)
        }

    }

    /**
     * Called for each download emission. Every row whose id matches gets a DownloadStateChanged
     * payload.
     */
    internal fun updateDownloadProgress(downloadProgress: DownloadProgress) {
        if (podcastEpisodeAdapter?.episodes == null) return
        podcastEpisodeAdapter!!.episodes!!.forEachIndexed { i, episodeWrapper ->
            if (episodeWrapper.id == downloadProgress.mediaId) {
                podcastEpisodeAdapter!!.notifyItemChanged(
                    i,
                    EpisodeAdapter.DownloadStateChanged(downloadProgress)
                )
            }
        }
    }


    fun updateProgress(mediaId: String, lastProgress: Long) {
        if (podcastEpisodeAdapter?.episodes == null) return
        podcastEpisodeAdapter!!.episodes!!.forEachIndexed { i, episodeWrapper ->
            if (episodeWrapper.id == mediaId) {
                // Stores the position in the model itself, so the row reads it on rebind. The row
                // is notified with the LikeStateChanged payload.
                episodeWrapper.listenedDuration = lastProgress
                podcastEpisodeAdapter!!.notifyItemChanged(
                    i,
                    EpisodeAdapter.LikeStateChanged.instance
                )
            }
        }
    }

    private fun updateCompletedMedia(mediaId: String) {
        if (podcastEpisodeAdapter?.episodes == null) return
        podcastEpisodeAdapter!!.episodes!!.forEachIndexed { i, episodeWrapper ->
            if (episodeWrapper.id == mediaId) {
                // The Listened state is written into the model, so later sorts by state also see
                // it.
                episodeWrapper.episodeState = EpisodeState.Listened
                podcastEpisodeAdapter!!.notifyItemChanged(
                    i,
                    EpisodeAdapter.ListenStateChanged.instance
                )
            }
        }
    }

    fun updatePlayState(mediaMetadataCompat: MediaMetadataCompat?, itemInfo: MediaItemInfo?) {
        // Null metadata is ignored. A missing media id becomes an empty string.
        if (mediaMetadataCompat == null) return
        val mediaId = mediaMetadataCompat.description?.mediaId ?: ""
        val isPlaying = itemInfo is MediaItemInfo.ThirdMetadataInfo || itemInfo is MediaItemInfo.FirstMetadataInfo
        val currentList = podcastEpisodeAdapter?.episodes
        if (currentList == null) return
        // The matching row takes the new flag, and every other row still marked playing is
        // cleared. Example: pausing A sets A to false, while starting B sets B to true and A to
        // false.
        currentList.forEachIndexed { index, item ->
            if (item.id == mediaId) {
                item.isPlaying = isPlaying
                podcastEpisodeAdapter!!.notifyItemChanged(
                    index,
                    EpisodeAdapter.PlayingStateChanged.instance
                )
            } else if (item.isPlaying) {
                item.isPlaying = false
                podcastEpisodeAdapter!!.notifyItemChanged(
                    index,
                    EpisodeAdapter.PlayingStateChanged.instance
                )
            }
        }
    }

    /**
     * Ids whose download flow is already collected. It lives as long as the fragment, across view
     * recreation.
     */
    private val downloadProgressJobs = mutableSetOf<String>()

    private fun registerForDownloads(episodeIds: List<String>) {

        // Returns pairs of episode id and progress flow.
        val downloadFlows =
            DownloadStateRepositoryImpl.getRepository().getFlows(episodeIds)

        // Collect each episode's progress flow once; ids already being observed are skipped
        downloadFlows
            .asFlow()
            .filter { !downloadProgressJobs.contains(it.first) }
            .onEach { downloadProgressJobs.add(it.first) }
            .flatMapMerge(downloadFlows.size) { it.second }
            .onEach {
                // Each emission goes to the matching rows.
                updateDownloadProgress(it)
            }.onCompletion {
                // When the merged flow ends, for example because the scope is cancelled, the set
                // is cleared so a later call can observe those ids again.
                downloadProgressJobs.clear()
            }
            .launchIn(lifecycleScope)


    }

}
