/*
 * Shows the detail screen for one podcast episode: cover, title, publisher, date, duration, HTML
 * description, and buttons to play, like, share, download and open the parent podcast.
 * onViewCreated asks PodcastDetailViewModel to load the episode from the fragment arguments. It
 * then starts flows on lifecycleScope that redraw the screen each time the view model's uiState,
 * likeState, downloadState, episodesFlow and likeCount emit. Download progress comes separately
 * from the shared DownloadStateRepositoryImpl, merged into one collector and filtered to the
 * episode on screen. A download first passes a storage permission check, which parks its episode
 * in a field until onRequestPermissionsResult resumes or drops it; view model message events
 * become popups, toasts or analytics through showPopUpEvent.
 */
package com.sysabex.gncplay.view.fragment.podcast.episode


import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.base.arch.Event
import com.sysabex.gncplay.util.ClickDebouncer
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.util.PopupDialogs
import com.sysabex.gncplay.util.StoragePermissionHelper
import com.sysabex.gncplay.view.fragment.base.UiControllerBaseFragment
import com.sysabex.gncplay.view.fragment.moreoptions.base.MoreOptionsData
import com.sysabex.gncplay.view.fragment.podcast.PodcastDetailFragment
import com.sysabex.gncplay.view.fragment.podcast.PodcastFetchParams
import com.sysabex.gncplay.view.fragment.settings.DataSaverFragment
import com.sysabex.model.EpisodeWrapper
import com.sysabex.model.base.BaseMedia
import com.sysabex.model.base.FizyMediaSource
import app.extensions.FadeAnimations
import share.FizyShareDialog
import app.databinding.EpisodeDetailBinding
import app.download3.DownloadProgress
import app.download3.DownloadStateRepositoryImpl
import app.download3.DownloadStatus
import app.dratadex.formatDuration
import compose.textfield.ColoredGradientView
import app.paging.BindingAdapters
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import app.audiobook2.PlayerStateFlows
import app.moreoptions.MoreOptionsDialog
import popup2.PopupDialog
import app.prefs.PreferenceStorage
import com.sysabex.gncplay.manager.IOManager
import app.theme.ComposeTheme
import app.toast.FizyToast
import app.media3.PlaylistCardState
import app.media3.ResultState
import podcast.detail.PodcastDetailViewModel
import podcast.detail.PodcastDetailViewModelFactory
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Acts as its own app bar offset listener, which fades the header while it collapses, as the play
 * view's click listener and as the more-options listener; create it through getInstance so the
 * argument keys match the lazy readers below.
 */
class EpisodeDetailFragment : UiControllerBaseFragment(),
    AppBarLayout.OnOffsetChangedListener,
    View.OnClickListener, MoreOptionsDialog.MoreOptionsListener {

    /**
     * Used by onDownloadClicked to drop taps that shouldDropClick reports as coming too close
     * together.
     */
    private val debounceClickHelper = ClickDebouncer()

    /**
     * Read from the arguments on first access; becomes -1 when the key or the whole bundle is
     * missing.
     */
    private val podcastId: Long by lazy {
        arguments?.getLong("podcastId", -1L) ?: -1L
    }
    /**
     * Null when no episode was requested; registerForDownload then gets an empty string in its
     * place.
     */
    private val episodeId: String? by lazy {
        arguments?.getString("episodeId")
    }
    /**
     * These values go unchanged into loadPodcastDetails; containerName also goes into the
     * analytics bundle. Missing values become false or empty.
     */
    private val forceOffline: Boolean by lazy {
        arguments?.getBoolean("forceOffline", false) ?: false
    }
    private val containerName: String by lazy {
        arguments?.getString("containerName", "") ?: ""
    }
    private val actionFrom: String by lazy {
        arguments?.getString("actionFrom") ?: ""
    }

    /**
     * Scoped to this fragment. The factory lambda runs on first access, so the view model can only
     * be created once the fragment has a context.
     */
    private val viewModel: PodcastDetailViewModel by viewModels {
        PodcastDetailViewModelFactory(requireContext())
    }

    /**
     * Set in onCreateView. Reading binding while this is null throws, so binding is only used from
     * view callbacks and from flows started after inflation.
     */
    private var _binding: EpisodeDetailBinding? = null
    private val binding: EpisodeDetailBinding get() = _binding!!

    /**
     * Ids of episodes whose download flows registerForDownload already collects, so a second call
     * does not subscribe twice; cleared when that merged flow ends.
     */
    private val downloadProgressJobs = mutableSetOf<String>()

    /**
     * Episode waiting for the storage permission result; set by continueDownload, used or dropped
     * in onRequestPermissionsResult, and cleared in onDestroy.
     */
    private var episodeWrapperTemp: EpisodeWrapper? = null
    /**
     * Starts at a value no app bar offset can take, so the first onOffsetChanged call always
     * applies the fade.
     */
    private var lastOffset = Int.MAX_VALUE
    private var episodeWrapperTmp : EpisodeWrapper? = null
    /**
     * Collector that binds the episode list to the play view; setUITitle replaces it on each
     * downloadState emission.
     */
    private var episodesJob: Job? = null
    /**
     * Last message event handled, compared by identity so the same Event object is not shown twice
     * when LiveData delivers it again to a new observer.
     */
    private var lastPopUpEvent: Event<*>? = null
    /**
     * Opens the options sheet built from the view model's media request; a null request shows
     * nothing. Returns false, so the click is not reported as consumed.
     */
    private val threeDotListener = MenuItem.OnMenuItemClickListener {
        viewModel.buildMediaRequest()?.build(this)?.show(childFragmentManager)
        false
    }

    /**
     * Liked shows the enabled icon tinted white, otherwise the disabled icon at 70% white; called
     * on each downloadState emission and after a like toggle.
     */
    fun checkEpisodeLikeBtn(view: AppCompatImageView, isCheck: Boolean) {
        if (isCheck) {
            view.apply {
                setImageResource(R.drawable.ic_add_library_enabled)
                setColorFilter(
                    ContextCompat.getColor(context, R.color.white),
                    PorterDuff.Mode.SRC_IN
                )
            }
        } else {
            view.apply {
                setImageResource(R.drawable.ic_add_library_disabled)
                setColorFilter(
                    ContextCompat.getColor(context, R.color.white_70_opacity),
                    PorterDuff.Mode.SRC_IN
                )
            }
        }
    }

    /**
     * With storage access the episode goes straight to observeCapability. Without it the episode
     * is parked, and the permission request is sent only below Android 13; on newer versions
     * nothing further happens here.
     */
    private fun continueDownload(episode: EpisodeWrapper) {
        if (!StoragePermissionHelper.hasStoragePermission(requireContext())) {
            // Storage permission not granted
            episodeWrapperTemp = episode
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                // 104: storage permission request code
                requestPermissions(StoragePermissionHelper.STORAGE_PERMISSIONS, 104)
            }
        } else {
            viewModel.observeCapability(episode)
        }
    }

    private fun getSourceString(): String {
        return viewModel.getMediaId()
    }

    private fun openDataSaver() {
        showFragment(
            FragmentConfig.Builder(context)
                .setFragment(DataSaverFragment())
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }

    /**
     * Plays the episode held in downloadState with the whole episode list as the queue. If the
     * player already has that episode, it toggles play/pause instead. The list is sorted newest
     * first in place, so the queue follows publishDate. Nothing happens while the list or the
     * selected episode is missing, or when the list is empty.
     */
    private fun playEpisode() {
        viewModel.episodesFlow.value?.let { episodes ->
            viewModel.downloadState.value?.episodeWrapper?.let { selectedMedia ->
                if (episodes.isNotEmpty()) {
                    (episodes as MutableList<EpisodeWrapper>).sortByDescending { it.publishDate }
                    // Player media ids are strings, so the episode id is converted before the
                    // comparison.
                    if (PlayerStateFlows.playerState.value?.mediaId == selectedMedia.id.toString()) {
                        playPause()
                    } else {
                        playWithQueue(
                            selectedMedia,
                            episodes as ArrayList<out BaseMedia>,
                            getSourceString(),
                            mediaSource
                        )
                    }
                }
            }
        }
    }

    /**
     * Places the header below the toolbar and status bar, and gives the collapsing layout that
     * same height as its minimum, so the collapsed bar still covers the toolbar area. Then
     * registers for offset changes and sets up the toolbar.
     */
    private fun prepareAppBarLayout() {
        val statusBarHeight = FizyUtils.getStatusBarHeight()
        val params = binding.headerContainer.layoutParams as ViewGroup.MarginLayoutParams
        binding.collapsingLayout.minimumHeight = getToolbarHeight() + statusBarHeight
        params.topMargin = getToolbarHeight() + statusBarHeight
        binding.appBarLayout.addOnOffsetChangedListener(this)
        binding.appBarLayout.resetScroll()
        toolbarUpdate()
    }

    /**
     * Subscribes to the repository's download flows, which come as pairs of episode id and
     * progress flow. Pairs whose id is already tracked are skipped, and each new id is recorded
     * before its flow is merged. Concurrency equals the number of pairs, so every flow is
     * collected at once. Each event goes to updateDownloadProgress. The chain runs in
     * lifecycleScope, so it lasts until the fragment is destroyed, not just its view.
     */
    @OptIn(FlowPreview::class)
    private fun registerForDownload(episodeId: List<String>) {
        val downloadFlows = DownloadStateRepositoryImpl.getRepository().getFlows(episodeId)
        downloadFlows
            .asFlow()
            .filter { flowItem ->
                !downloadProgressJobs.contains(flowItem.first)
            }
            .onEach { flowItem ->
                downloadProgressJobs.add(flowItem.first)
            }
            .flatMapMerge(downloadFlows.size) { it.second }
            .onEach { event ->
                updateDownloadProgress(event)
            }
            .onCompletion {
                // Runs when the merged flow ends normally, fails or is cancelled; the ids are
                // forgotten so a later call can subscribe again.
                downloadProgressJobs.clear()
            }
            .launchIn(lifecycleScope)
    }

    /**
     * Success hides the spinner and the error view, Error shows only the no-response view, and
     * Loading adds the spinner without hiding any content.
     */
    private fun setLoadingState() {
        viewModel.uiState.filterNotNull().onEach {
            when (it) {
                is ResultState.Success<*> -> {
                    binding.noResponseView.visibility = View.GONE
                    binding.progressBar.visibility = View.GONE

                    // Fades in only when the view first turns visible, so later Success emissions
                    // do not replay the animation.
                    if (binding.appBarLayout.visibility != View.VISIBLE) {
                        binding.appBarLayout.visibility = View.VISIBLE
                        FadeAnimations.fadeIn(binding.appBarLayout)
                    }
                    if (binding.episodeDetailView.visibility != View.VISIBLE) {
                        binding.episodeDetailView.visibility = View.VISIBLE
                        FadeAnimations.fadeIn(binding.episodeDetailView)
                    }
                }

                is ResultState.Error -> {
                    binding.appBarLayout.visibility = View.GONE
                    binding.episodeDetailView.visibility = View.GONE
                    binding.progressBar.visibility = View.GONE
                    binding.noResponseView.visibility = View.VISIBLE
                }
                is ResultState.Loading -> {
                    binding.progressBar.visibility = View.VISIBLE
                }
                else -> Unit
            }
        }.launchIn(lifecycleScope)
    }

    /**
     * Reloads the cover on each likeState emission from that state's episode image URL and id,
     * using the large list placeholder.
     */
    private fun setUIImage() {
        viewModel.likeState.filterNotNull().onEach {
            BindingAdapters.bindCoverImageWithUrlTransform(
                binding.coverImage.imageView,
                it.episodeImageUrl,
                R.drawable.placeholder_list_large,
                it.episodeId
            )
        }.launchIn(lifecycleScope)
    }

    /**
     * Fills the header from each downloadState emission. It also refreshes the toolbar, whose
     * title is read from the same state.
     */
    private fun setUITitle() {
        viewModel.downloadState.filterNotNull().onEach {
            toolbarUpdate()
            binding.titleText.text = it.episodeWrapper.name
            binding.subtitleText.text = it.episodeWrapper.publisher
            binding.dateText.text = it.episodeWrapper.getPublishDateStrRelative()
            binding.durationText.text = it.episodeWrapper.formatDuration(requireContext())
            if (it.episodeWrapper.isExplicit) {
                binding.dateText.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_explicit,
                    0,
                    0,
                    0
                )
            } else {
                // The icon is cleared explicitly because the same view is reused when a later
                // state is not explicit.
                binding.dateText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            // The video badge shows only when the episode has a videoPodcast value.
            if (it.episodeWrapper.videoPodcast == null) {
                binding.videocast.visibility = View.GONE
            } else {
                binding.videocast.visibility = View.VISIBLE
            }
            // The description is HTML. It is trimmed, then rendered in legacy mode, which
            // separates block elements with blank lines.
            binding.descriptionText.text =
                HtmlCompat.fromHtml(it.desc.trim().toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)

            // Reads the current download snapshot at once, so the button is right before the
            // progress flow emits.
            val progress = DownloadStateRepositoryImpl.getRepository().getSnapshot(it.episodeWrapper.id)
            binding.downloadButton.showProgress(progress)

            val playView = binding.episodePlayView
            // Cancels the previous collector first; otherwise each new state would add another
            // collector binding the same play view.
            episodesJob?.cancel()
            episodesJob = viewModel.episodesFlow.filterNotNull().onEach { episodes ->
                playView.bind(it.episodeId, episodes, lifecycleScope)
            }.launchIn(lifecycleScope)
            // The same listener and click handler are also set in onViewCreated; both point at the
            // same targets.
            playView.listener = this@EpisodeDetailFragment
            playView.setOnClickListener {
                playEpisode()
            }
        }.launchIn(lifecycleScope)
    }

    /**
     * Does nothing until the view model has a selected episode.
     */
    private fun shareEpisode() {
        val episodeWrapper = viewModel.selectedEpisode ?: return
        val moreOptionsData = MoreOptionsData(FizyShareDialog.SHARE_MEDIA, media = episodeWrapper)
        val bottomSheet = FizyShareDialog.create(moreOptionsData)
        bottomSheet.show(childFragmentManager)
    }

    /**
     * Both this popup and the Wi-Fi warning send their action to directDataSaverPage.
     */
    private fun showDataSaverPopUp() {
        PopupDialogs.showDataSaverPopup(requireContext(), {
            directDataSaverPage()
        })
    }
    private fun showNotEnoughSpacePopUp() {
        PopupDialogs.showStorageFullError(requireContext())
    }

    private fun showOfflineOverWifiPopup() {
        PopupDialogs.showWifiOfflineWarning(requireContext(), {
            directDataSaverPage()
        })
    }

    /**
     * Turns a message event into feedback. Cancelled shows the default error toast, Retrying the
     * offline upsell, Empty the data saver popup, Paused the offline-over-Wi-Fi warning,
     * Refreshing the storage-full error, and Pending sends screen analytics. Any other state shows
     * nothing.
     */
    fun showPopUpEvent(it: Event<out PlaylistCardState>) {
        when (it.peekContent()) {
            PlaylistCardState.Cancelled -> {
                val message = R.string.default_error_message

                // The toast needs resources and a dialog or activity, so it is skipped unless the
                // fragment is added and not detached.
                if (this@EpisodeDetailFragment.isAdded && !this@EpisodeDetailFragment.isDetached) {
                    val errorMessage = resources.getString(message)
                    if (this@EpisodeDetailFragment.isAdded && !this@EpisodeDetailFragment.isDetached) {
                        val toast = FizyToast.Builder()
                            .setMessage(errorMessage)
                            .build()
                        // When the parent is a DialogFragment, the toast goes to that dialog;
                        // otherwise it goes to the host activity.
                        if (this@EpisodeDetailFragment.parentFragment is DialogFragment) {
                            toast.showInDialog((this@EpisodeDetailFragment.parentFragment as DialogFragment).dialog)
                        } else {
                            val activity = requireActivity()
                            toast.showInActivity(activity)
                        }
                    }
                }
            }

            PlaylistCardState.Retrying -> {
                showUpSellPopUp()
            }

            PlaylistCardState.Empty -> {
                showDataSaverPopUp()
            }

            PlaylistCardState.Paused -> {
                showOfflineOverWifiPopup()
            }

            PlaylistCardState.Refreshing -> {
                showNotEnoughSpacePopUp()
            }

            PlaylistCardState.Pending -> {
                sendAnalytics()
            }

            else -> {}
        }
    }

    private fun showUpSellPopUp() {
        PopupDialogs.showOfflineUpsell(requireContext())
    }

    override fun getAnalyticsTitle(): String = FizyUtils.getTurkishString(R.string.firebase_screen_name_podcast)

    override fun getMediaSource(): FizyMediaSource = viewModel.getFizyMediaSource()

    /**
     * The title is empty until downloadState has loaded. The three-dot listener added in
     * onViewCreated arrives through mOptionsMap.
     */
    override fun getToolbarOptions(): ToolbarOptions {
            return ToolbarOptions.Builder()
                .setTitle(viewModel.downloadState.value?.title ?: "")
                .setBackVisible(true)
                .setTransparent(true)
                .setSearchVisible(false)
                .addMenuItemListeners(mOptionsMap)
                .build()
        }

    override fun onMoreOptionsItemClick(actionId: Int, data: MoreOptionsData?) {
        // "Add to my list" adds the episode to the listener's liked episodes, as the like button does.
        if (actionId == MoreOptionsDialog.ADD_TO_MY_EPISODES && viewModel.downloadState.value?.episodeWrapper?.isLiked == false) binding.likeButton.performClick()
    }

    /**
     * Only the last-episode layout is handled; clicks from other views are ignored.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.podcastLastEpisodeLayout -> {
                playEpisode()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {
        _binding = EpisodeDetailBinding.inflate(inflater, group, false)
        binding.composeView.apply {
            // Disposes the composition together with the view tree's lifecycle, which follows the
            // fragment's view rather than the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeTheme {
                    // Collected as Compose state, so the gradient recomposes with a new Color each
                    // time listenedCount changes.
                    val likeCount = viewModel.listenedCount.collectAsState()
                    ColoredGradientView(Color(likeCount.value))
                }
            }
        }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        episodeWrapperTemp = null
    }

    /**
     * Chooses the action from the repository's current status for the episode, not from what the
     * button shows.
     */
    fun onDownloadClicked(episodeWrapper: EpisodeWrapper){
        if (debounceClickHelper.shouldDropClick()) {
            return
        }

        when(DownloadStateRepositoryImpl.getRepository().getSnapshot(episodeWrapper.id).status){
            // A finished download asks for confirmation before addToLibrary is called with the
            // episode.
            DownloadStatus.Completed -> {
                PopupDialogs.showPodcastOfflineSwitch(requireContext(), {
                    viewModel.addToLibrary(episodeWrapper)
                })
            }
            // On a first download, when user settings exist and allow more than sound, the video
            // notice appears once. It is marked shown before it opens, so dismissing it still
            // counts. Its actions either continue the download or open the data saver settings.
            // Missing user settings skip the notice.
            DownloadStatus.NotStarted -> {
                val userSetting = PreferenceStorage.getInstance().getUserSettings()
                if (userSetting != null && !userSetting.episodeOnlySoundDownload && !PreferenceStorage.getInstance().isVideocastOfflineWarningShown){
                    PreferenceStorage.getInstance().markVideocastOfflineWarningShown()
                    PopupDialog.showDownloadVideoToast(requireContext(), {
                        continueDownload(episodeWrapper)
                    }, {
                        openDataSaver()
                    })
                } else {
                    continueDownload(episodeWrapper)
                }
            }
            // While a download runs, a tap only saves the episode as the last one through the view
            // model.
            DownloadStatus.InProgress -> viewModel.saveLastEpisodeId(episodeWrapper)
            else -> {}
        }
    }

    /**
     * AppBarLayout offsets run from 0 to minus totalScrollRange. With a range of 300, an offset of
     * -150 gives 0.5, so the toolbar progress becomes 0.5 and the header alpha 0.5. A repeated
     * offset is ignored.
     */
    override fun onOffsetChanged(layout: AppBarLayout?, offset: Int) {
        if (layout != null && lastOffset != offset) {
            lastOffset = offset
            val percentage = abs(offset).toFloat() / layout.totalScrollRange
            binding.toolbar.setProgress(percentage)
            binding.collapsingLayout.apply {
                alpha = 1 - percentage
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only the first grant result decides the outcome. On success storage is reloaded, and a
        // parked episode resumes only for request code 104.
        if ((grantResults.isNotEmpty() && grantResults[0] == PERMISSION_GRANTED)) {
            IOManager.getInstance().reloadStorage()
            if (requestCode == 104 && episodeWrapperTemp != null) {
                viewModel.observeCapability(episodeWrapperTemp!!)
                episodeWrapperTemp = null
            }
        } else {
            // On denial the parked episode is dropped. Dismissed has no branch in showPopUpEvent,
            // so it falls to the empty else.
            episodeWrapperTemp = null
            showPopUpEvent(Event(PlaylistCardState.Dismissed))
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Registered before prepareAppBarLayout first sets up the toolbar.
        mOptionsMap[R.id.action_three_dot] = threeDotListener
        viewModel.loadPodcastDetails(PodcastFetchParams(
            podcastId,
            episodeId,
            forceOffline,
            actionFrom,
            containerName
        ))

        prepareAppBarLayout()
        setLoadingState()
        setUIImage()
        setUITitle()
        lifecycleScope.launch {
            // Each likeCount value is used as a color for the play view background, the
            // description links and the subtitle.
            viewModel.likeCount.collect {
                binding.episodePlayView.setBackgroundDominant(it)
                binding.descriptionText.setLinkTextColor(it)
                binding.subtitleText.setTextColor(it)
            }
        }
        binding.shareButton.setOnClickListener {
            shareEpisode()
        }
        val likeBtn = binding.likeButton
        // Keeps the like icon in step with every downloadState emission, including changes made
        // elsewhere.
        viewModel.downloadState.filterNotNull().onEach { state ->
            checkEpisodeLikeBtn(likeBtn, state.episodeWrapper.isLiked)
        }.launchIn(lifecycleScope)

        // Sends the like analytic, then toggles the like. The callback reads the updated state to
        // pick the liked or re-click message, then redraws the icon. Relies on downloadState
        // already holding an episode when tapped.
        likeBtn.setOnClickListener {
            AnalyticsManagerV1.sendEpisodeLiked(viewModel.downloadState.value!!.episodeWrapper)
            viewModel.toggleLike(viewModel.downloadState.value!!.episodeWrapper) {
                if (viewModel.downloadState.value!!.episodeWrapper.isLiked) {
                    val message = R.string.msg_player_liked_episode
                    if (this@EpisodeDetailFragment.isAdded && !this@EpisodeDetailFragment.isDetached) {
                        val likedMessage = resources.getString(message)
                        if (this@EpisodeDetailFragment.isAdded && !this@EpisodeDetailFragment.isDetached) {
                            val toast = FizyToast.Builder()
                                .setMessage(likedMessage)
                                .build()
                            if (this@EpisodeDetailFragment.parentFragment is DialogFragment) {
                                toast.showInDialog((this@EpisodeDetailFragment.parentFragment as DialogFragment).dialog)
                            } else {
                                val activity = requireActivity()
                                toast.showInActivity(activity)
                            }
                        }
                    }
                } else {
                    val message = R.string.podcast_like_reclick_text
                    if (this@EpisodeDetailFragment.isAdded && !this@EpisodeDetailFragment.isDetached) {
                        val reclickMessage = resources.getString(message)
                        if (this@EpisodeDetailFragment.isAdded && !this@EpisodeDetailFragment.isDetached) {
                            val toast = FizyToast.Builder()
                                .setMessage(reclickMessage)
                                .build()
                            if (this@EpisodeDetailFragment.parentFragment is DialogFragment) {
                                toast.showInDialog((this@EpisodeDetailFragment.parentFragment as DialogFragment).dialog)
                            } else {
                                val activity = requireActivity()
                                toast.showInActivity(activity)
                            }
                        }
                    }
                }
                checkEpisodeLikeBtn(likeBtn, viewModel.downloadState.value?.episodeWrapper?.isLiked ?: false)
            }
        }

        binding.downloadButton.setOnClickListener {
            // Always acts on the episode currently held in downloadState.
            onDownloadClicked(viewModel.downloadState.value!!.episodeWrapper)
        }
        binding.episodePlayView.listener = this
        binding.episodePlayView.setOnClickListener {
            playEpisode()
        }
        binding.openPodcastButton.setOnClickListener {
            // Each tap waits for the first non-null state, then opens that episode's podcast with
            // an ADD transaction.
            viewModel.downloadState.filterNotNull().take(1).onEach { state ->
                val config = FragmentConfig.Builder(requireContext())
                    .setFragment(PodcastDetailFragment.getInstance(state.episodeWrapper.podcastId))
                    .setTransactionType(TransactionType.ADD)
                    .build()
                showFragment(config)
            }.launchIn(lifecycleScope)
        }

        viewModel.messageEvent.observe(viewLifecycleOwner) {
            if (it === lastPopUpEvent) return@observe
            lastPopUpEvent = it
            showPopUpEvent(it)
        }

        // Subscribes to progress for the requested episode id, or an empty id when none was given.
        // Tracking is by id, so a repeated id is not subscribed twice.
        lifecycleScope.async {
            registerForDownload(listOf(episodeId ?: ""))
        }
    }

    /**
     * Builds the analytics bundle for the current media source, or returns null when the source is
     * NONE. Common keys are set first; sourceType and sourceName then depend on source.source.
     * Source values not listed leave out those two keys.
     */
    fun provideFireBaseBundle(): Bundle? {
        if (mediaSource != FizyMediaSource.NONE) {
            val source = mediaSource
            val container = containerName

            val bundle = Bundle().apply {
                putString("contentType", "Playlist")
                putString("contentId", source.listId)
                putString("searchText", "")
                putString("clusterType", source.clusterType ?: "")
                putString("containerName", container ?: "")

                when(source.source) {
                    25 -> {
                        putString("sourceType", "UserLikedList")
                        putString("sourceName", "")
                    }
                    26 -> {
                        putString("sourceType", "fizyMood")
                        putString("sourceName", source.moodName)
                    }
                    38 -> {
                        putString("sourceType", "fizyVideolist")
                        putString("sourceName", source.listName)
                    }
                    39 -> {
                        putString("sourceType", "fizyTema")
                        putString("sourceName", source.moodName)
                    }
                    43 -> {
                        putString("sourceType", "Song Radio")
                        putString("sourceName", source.listName)
                    }
                    44 -> {
                        putString("sourceType", "Artist Radio")
                        putString("sourceName", source.listName)
                    }
                    // This case replaces contentType with Podcast and sets only sourceName.
                    49 -> {
                        putString("contentType", "Podcast")
                        putString("sourceName", source.listName)
                    }
                    30 -> {
                        putString("sourceType", "UserList")
                        putString("sourceName", source.listName)
                    }
                    31 -> {
                        putString("sourceType", "ListByAnotherFizyUser")
                        putString("sourceName", source.listName)
                    }
                    32 -> {
                        // A missing, empty, ADMIN or PLAYLIST list type gives fizyPlaylist; any
                        // other value is sent as is, so ALBUM would be sent as ALBUM.
                        val sourceType = if (!source.listTypeString.isNullOrEmpty()) {
                            if (source.listTypeString == "ADMIN" || source.listTypeString == "PLAYLIST") {
                                "fizyPlaylist"
                            } else {
                                source.listTypeString
                            }
                        } else {
                            "fizyPlaylist"
                        }
                        putString("sourceType", sourceType)
                        putString("sourceName", source.listName)
                    }
                }
            }

            return bundle
        }

        return null
    }

    /**
     * Sends the screen view to Firebase and to the analytics manager with the bundle above, then a
     * podcast page view once the view model has a podcast. A Pending message event also triggers
     * it.
     */
    override fun sendAnalytics() {
        val title = analyticsTitle
        sendFirebaseScreenView(title)
        AnalyticsManagerV1.sendScreenName(title, provideFireBaseBundle())

        viewModel.podcast?.let {
            AnalyticsManagerV1.sendPodcastPageView(it)
        }
    }

    /**
     * Hands the binding's toolbar to setToolbar; called from prepareAppBarLayout and on every
     * downloadState emission, so the title can follow the loaded episode.
     */
    fun toolbarUpdate() {
        setToolbar(binding.toolbar)
    }

    companion object {

        /**
         * These keys must match the ones the lazy properties read. A null episodeId is stored as a
         * null string, and the fragment reads it back as null.
         */
        @JvmStatic
        fun getInstance(
            podcastId : Long,
            episodeId: String? = null,
            forceOffline: Boolean = false,
            actionFrom: String = "",
            container: String = ""
        ) : EpisodeDetailFragment {

            val bundle = bundleOf(
                "podcastId" to podcastId,
                "episodeId" to episodeId,
                "forceOffline" to forceOffline,
                "actionFrom" to actionFrom,
                "containerName" to container
            )
            return EpisodeDetailFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * The merged flow can carry events for any registered id, so only events for the episode on
     * screen update the button. Nothing updates before downloadState has an episode.
     */
    internal fun updateDownloadProgress(progress: DownloadProgress) {
        val episodeId = viewModel.downloadState.value?.episodeWrapper?.id
        if (episodeId == progress.mediaId) {
            binding.downloadButton.showProgress(progress)
        }
    }

}
