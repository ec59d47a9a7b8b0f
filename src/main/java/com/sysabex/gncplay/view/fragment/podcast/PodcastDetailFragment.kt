/*
 * Shows one podcast's detail screen. It reads the podcast id and launch options from the fragment
 * arguments, asks PodcastDetailViewModel to fetch the podcast, and renders what the view model's
 * flows emit. onViewCreated attaches every collector (loading state, cover, title, filter
 * capability, episode pager) under viewLifecycleOwner before it calls fetchPodcast, so no emission
 * is missed. Like, notify, share, last-episode and trailer clicks go through onClick to view-model
 * toggles or playWithQueue, and results come back as toasts or as popups via showPopUpEvent. The
 * app bar offset drives the toolbar progress and header alpha, and analytics turn the view model's
 * media source into a screen-view bundle.
 */
package com.sysabex.gncplay.view.fragment.podcast


import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.extensions.FadeAnimations
import app.offline.GradientCache
import app.podcast.ui.CategorySelectListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.base.arch.Event
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.util.PopupDialogs
import com.sysabex.gncplay.view.fragment.base.UiControllerBaseFragment
import com.sysabex.gncplay.view.fragment.moreoptions.base.MoreOptionsData
import com.sysabex.gncplay.view.fragment.podcast.category.PodcastCategoryFragment
import com.sysabex.model.Category
import com.sysabex.model.EpisodeWrapper
import com.sysabex.model.base.FizyMediaSource
import app.databinding.PodcastDetailBinding3
import popup.DialogCallbacks
import compose.textfield.ColoredGradientView
import app.paging.BindingAdapters
import com.sysabex.gncplay.manager.IOManager
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import app.moreoptions.MoreOptionsDialog
import app.moreoptions.MoreOptionsDialog.MoreOptionsListener
import dialog.ParentDialogFragment
import share.FizyShareDialog
import app.media3.FilterMode
import app.media3.PlaylistCardState
import app.media3.ResultState
import app.theme.ComposeTheme
import app.toast.FizyToast

/**
 * The fragment implements four listener interfaces so the same instance can be handed to the app
 * bar, the adapter holder and the more-options dialog; each override below is its reaction to one
 * of those sources.
 */
class PodcastDetailFragment : UiControllerBaseFragment(),
    AppBarLayout.OnOffsetChangedListener, View.OnClickListener, CategorySelectListener,
    MoreOptionsListener {

    /**
     * Set in onCreateView; every view access goes through binding, which throws if it is read
     * before inflation.
     */
    private var _binding: PodcastDetailBinding3? = null
    internal val binding get() = _binding!!

    /**
     * -1 is the fallback when the arguments or the key are missing; the keys here must match the
     * ones written by getInstance.
     */
    private val podcastId: Long by lazy { arguments?.getLong("podcastId", -1L) ?: -1L }
    private val episodeId: String? by lazy { arguments?.getString("episodeId") }
    /**
     * Missing string arguments become empty strings, so the fetch parameters and analytics bundle
     * never receive null for these two.
     */
    private val forceOffline: Boolean by lazy { arguments?.getBoolean("forceOffline", false) ?: false }
    private val actionFrom: String by lazy { arguments?.getString("actionFrom") ?: "" }
    private val containerName: String by lazy { arguments?.getString("containerName", "") ?: "" }

    /**
     * Scoped to this fragment and built through PodcastViewModelFactory with the fragment's
     * context.
     */
    internal val viewModel: PodcastDetailViewModel by viewModels { PodcastViewModelFactory(requireContext()) }
    /**
     * Read once, on first use in prepareAppBarLayout after inflation; later changes to the
     * header's layout height are not picked up by the offset math.
     */
    private val filterViewHeight: Int by lazy {
        (binding.contentHeader.root.layoutParams as ViewGroup.MarginLayoutParams).height
    }

    private val sourceString: String
        get() = viewModel.sourceString

    private var adapterHolder: PodcastAdapterHolder? = null
    private lateinit var adapter: PodcastPagerAdapter
    /**
     * Episode waiting for a storage permission result; onRequestPermissionsResult consumes it for
     * request code 104, and denial or onDestroy clears it.
     */
    private var episodeWrapperTemp: EpisodeWrapper? = null
    /**
     * AppBarLayout offsets are zero or negative, so starting at Int.MAX_VALUE makes the first
     * onOffsetChanged call always pass the unchanged-offset check.
     */
    private var lastOffset = Int.MAX_VALUE
    /**
     * Kept so the previous callback can be unregistered before a new one is registered when the
     * detail flow emits again.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    //menu
    private val threeDotListener =
        MenuItem.OnMenuItemClickListener { item: MenuItem ->
            viewModel.createPodcastBuilder()?.build(this)?.show(childFragmentManager)
            // Opens the podcast's more-options dialog only when the view model returns a builder;
            // returning false reports the menu click as not consumed.
            false
        }

    /**
     * Sends the like analytic before toggling, then picks the icon and toast from viewModel.liked
     * inside the toggle callback. The button may be null because onMoreOptionsItemClick looks it
     * up by id.
     */
    private fun likePodcast(button: ImageView?) {
        viewModel.podcast?.let { AnalyticsManagerV1.sendPodcastLiked(it) }

        // The callback runs after the toggle finishes, so liked.value already holds the new state
        // rather than the one the user tapped.
        viewModel.toggleLike(podcastId.toString()) {
            if (viewModel.liked.value) {
                button?.setImageResource(R.drawable.ic_add_library_enabled)
                // The callback can arrive after the fragment has left its host; requireActivity
                // would throw then, so the toast is skipped.
                if (isAdded && !isDetached) {
                    val toast = FizyToast.Builder().setMessage("Podcastlere eklendi").build()

                    // Inside a DialogFragment the toast is attached to that dialog's window;
                    // otherwise it goes on the activity.
                    val parent = parentFragment
                    if (parent is DialogFragment) {
                        toast.showInDialog(parent.dialog)
                    } else {
                        toast.showInActivity(requireActivity())
                    }
                }
            } else {
                button?.setImageResource(R.drawable.ic_add_library_disabled)
                if (isAdded && !isDetached) {
                    val toast = FizyToast.Builder().setMessage("Podcastlerden çıkarıldı").build()

                    val parent = parentFragment
                    if (parent is DialogFragment) {
                        toast.showInDialog(parent.dialog)
                    } else {
                        toast.showInActivity(requireActivity())
                    }
                }
            }
        }
    }

    /**
     * Same flow as likePodcast, driven by viewModel.notified; the button is non-null because only
     * onClick calls this with the clicked view.
     */
    private fun notifyPodcast(button: ImageView) {
        viewModel.podcast?.let { AnalyticsManagerV1.sendPodcastNotified(it) }

        viewModel.toggleNotify(podcastId.toString()) {
            if (viewModel.notified.value) {
                button.setImageResource(R.drawable.ic_notification_enabled)
                if (isAdded && !isDetached) {
                    // resources also requires an attached fragment, which is why the lookup sits
                    // inside the guard; the inner check repeats the same condition.
                    val message = resources.getString(R.string.podcast_notify_click_text)
                    if (isAdded && !isDetached) {
                        val toast = FizyToast.Builder().setMessage(message).build()

                        val parent = parentFragment
                        if (parent is DialogFragment) {
                            toast.showInDialog(parent.dialog)
                        } else {
                            toast.showInActivity(requireActivity())
                        }
                    }
                }
            } else {
                button.setImageResource(R.drawable.ic_notification_disabled)
                if (isAdded && !isDetached) {
                    val message = resources.getString(R.string.podcast_notify_reclick_text)
                    if (isAdded && !isDetached) {
                        val toast = FizyToast.Builder().setMessage(message).build()

                        val parent = parentFragment
                        if (parent is DialogFragment) {
                            toast.showInDialog(parent.dialog)
                        } else {
                            toast.showInActivity(requireActivity())
                        }
                    }
                }
            }
        }
    }

    /**
     * Works on a copy of the episode list so the view model's list keeps its order. It sorts
     * newest first and plays the first entry with the whole sorted list as the queue. Example:
     * publishDate values 3, 5, 1 become 5, 3, 1, so the episode dated 5 plays first. Nothing
     * happens before the detail loads or when it has no episodes.
     */
    private fun playLastEpisode() {
        viewModel.detail.value?.let {
            val episodeWrappers= it.episodeWrapperList.toMutableList()
            if (episodeWrappers.isNotEmpty()) {
                if (episodeWrappers.size > 1) {
                    // Swapping e1 and e2 in compareValues gives descending order; compareValues
                    // ranks null below any value, so episodes without a date end up last.
                    episodeWrappers.sortWith { e1, e2 -> compareValues(e2.publishDate, e1.publishDate) }
                }

                val lastEpisode = episodeWrappers[0]
                playWithQueue(lastEpisode, ArrayList(episodeWrappers), this.sourceString, mediaSource)
            }
        }
    }

    /**
     * Builds the queue with the selected episode at index 0, followed by a copy of the loaded
     * episodes. When no detail is loaded yet, the queue is the trailer alone.
     */
    private fun playTrailer() {
        val trailer = viewModel.selectedEpisode

        // first item: trailer
        val episodeWrappers = viewModel.detail.value?.episodeWrapperList?.toMutableList()
            ?.apply { add(0, trailer!!) }
            ?: mutableListOf(trailer!!)

        playWithQueue(trailer, ArrayList(episodeWrappers), this.sourceString, this.mediaSource)
    }

    /**
     * Stacks the status bar, toolbar and filter header at the top and pushes the content below
     * them. Example: toolbar 56, status bar 24, header 48 give a coordinator minimum height of
     * 128, a header top margin of 80 and a content top margin of 128.
     */
    private fun prepareAppBarLayout() {
        val topPadding = FizyUtils.getStatusBarHeight()

        val contentLayoutParams = binding.contentLayout.layoutParams as ViewGroup.MarginLayoutParams
        val filterViewLayoutParams = binding.contentHeader.root.layoutParams as ViewGroup.MarginLayoutParams

        // The collapsed coordinator keeps exactly enough height for the toolbar, status bar and
        // filter header, so the header stays pinned below the toolbar.
        val minimumHeight = toolbarHeight + topPadding + filterViewHeight
        binding.coordinator.minimumHeight = minimumHeight

        filterViewLayoutParams.topMargin = toolbarHeight + topPadding
        contentLayoutParams.topMargin = filterViewLayoutParams.topMargin + filterViewLayoutParams.height

        // Registers this fragment for onOffsetChanged, then forces the app bar back to fully
        // expanded so offsets start from 0.
        binding.appBar.addOnOffsetChangedListener(this)
        binding.appBar.expand()

        toolbarUpdate()
    }

    /**
     * Hides the header icon, then follows summary for the view's lifetime. NONE hides the filter
     * header, FILTERABLE shows it, and any other mode or a null summary leaves the visibility as
     * it was.
     */
    private fun setCapabilities() {
        binding.contentHeader.icon.visibility = View.GONE
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.summary.collect { summary ->
                if (summary != null) {
                    when (summary.filterCapability) {
                        FilterMode.NONE -> {
                            binding.contentHeader.root.visibility = View.GONE
                        }
                        FilterMode.FILTERABLE -> {
                            binding.contentHeader.root.visibility = View.VISIBLE
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps each non-null state to the view set. Loading shows the spinner. Idle hides the spinner
     * and error view and reveals the app bar. Error hides the app bar and spinner and shows
     * noResponseView. Other states change nothing. Collection stops when the view is destroyed.
     */
    private fun setLoadingState() {
        viewModel.state.filterNotNull().onEach {state ->
            when (state) {
                is ResultState.Loading -> {
                    binding.progressBar.visibility = View.VISIBLE
                }
                is ResultState.Idle -> {
                    binding.noResponseView.visibility = View.GONE
                    binding.progressBar.visibility = View.GONE

                    // Fades in only on the change from hidden to visible, so repeated Idle
                    // emissions do not restart the animation.
                    if (binding.appBar.visibility != View.VISIBLE) {
                        binding.appBar.visibility = View.VISIBLE
                        FadeAnimations.fadeIn(binding.appBar)
                    }
                }
                is ResultState.Error -> {
                    binding.appBar.visibility = View.GONE
                    binding.progressBar.visibility = View.GONE
                    binding.noResponseView.visibility = View.VISIBLE
                }
                else -> {}
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }


    /**
     * Ties the title color to textColor. On every non-null detail emission it rebinds the adapter
     * holder with the current color, notify and like values, builds a fresh pager adapter,
     * rebuilds the two tabs, links tabs and pager both ways, and reveals the episode list.
     */
    private fun setPodcastAdapterHolder() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.textColor.collect { tintColor ->
                binding.title.setTextColor(tintColor)
            }
        }

        viewModel.detail.filterNotNull().onEach { detail ->
            adapterHolder?.bind( detail,this,this,viewModel.textColor.value, viewModel.notified.value, viewModel.liked.value,lifecycleScope, viewModel.resourceProvider)

            // A new adapter is created per emission and seeded with the podcast's cached episodes
            // and category arguments before it is attached to the pager.
            adapter = PodcastPagerAdapter(childFragmentManager, lifecycle)
            adapter.cacheEpisodes(detail.podcast.id, detail.episodeWrapperList)
            adapter.setPodcastArguments(detail.podcast.categoryList, detail.podcast.id, viewModel.textColor.value)

            // Clearing listeners and tabs first keeps a repeated detail emission from stacking
            // duplicate tabs or selection listeners.
            binding.tabLayout.clearOnTabSelectedListeners()
            binding.tabLayout.removeAllTabs()
            binding.tabLayout.addTab(
                binding.tabLayout.newTab().setText(resources.getString(R.string.episode_section_text))
            )
            binding.tabLayout.addTab(
                binding.tabLayout.newTab().setText(resources.getString(R.string.same_podcast_section_text))
            )

            binding.pager.adapter = adapter

            // Tab taps move the pager; reselecting a tab also sets the page, which returns the
            // pager to that tab's page if it has drifted.
            binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.let { binding.pager.currentItem = it.position }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}

                override fun onTabReselected(tab: TabLayout.Tab?) {
                    tab?.let { binding.pager.currentItem = it.position }
                }
            })

            // Only one pager-to-tab callback stays registered; the old one is removed before its
            // replacement is added.
            pageChangeCallback?.let { binding.pager.unregisterOnPageChangeCallback(it) }
            pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    binding.tabLayout.selectTab(binding.tabLayout.getTabAt(position))
                }
            }.also { binding.pager.registerOnPageChangeCallback(it) }

            // The fade runs only when the list changes from hidden to visible.
            if (binding.episodesList.visibility != View.VISIBLE) {
                binding.episodesList.visibility = View.VISIBLE
                FadeAnimations.fadeIn(binding.episodesList)
            }

            setMiniPlayerPadding(binding.episodesList)

            // The concat adapter is attached once; later emissions reach the list through the
            // rebound holder rather than a new adapter.
            if (binding.episodesList.adapter == null) {
                binding.episodesList.adapter = adapterHolder?.concatAdapter
            }

            binding.episodesList.visibility = View.VISIBLE
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Loads the cover into the header image with a large placeholder for every non-null info
     * emission, passing the podcast id as a string as the last argument.
     */
    private fun setUIImage() {
        viewModel.info.filterNotNull().onEach {info ->
            BindingAdapters.bindCoverImageWithUrlTransform(
                binding.coverImage.imageView,
                info.podcastImageUrl,
                R.drawable.placeholder_list_large,
                info.podcastId.toString()
            )
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Refreshes the toolbar on every counts emission so getToolbarOptions reads the new
     * podcastTitle. The subtitle view gets podcastTitle and the title view gets podcastSubtitle.
     */
    private fun setUITitle() {
        viewModel.counts.filterNotNull().onEach { counts ->
            toolbarUpdate()
            binding.subtitle.text = counts.podcastTitle
            binding.title.text= counts.podcastSubtitle

            // Non-explicit podcasts lose all compound drawables on the title; explicit ones keep
            // whatever drawable the layout set.
            if (!counts.isExplicit) {
                binding.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }


    /**
     * Both request codes lead to the same toggle; the view is looked up by id in the root and may
     * be null, which likePodcast accepts.
     */
    override fun onMoreOptionsItemClick(requestCode: Int, data: MoreOptionsData?) {
        if (requestCode == MoreOptionsDialog.LIKE_PODCAST || requestCode == MoreOptionsDialog.UNLIKE_PODCAST) {
            likePodcast(binding.root.findViewById<ImageView>(R.id.podcastLikeBtn))
        }
    }

    /**
     * Used as the media source for playback queues and for the analytics bundle.
     */
    override fun getMediaSource(): FizyMediaSource = viewModel.mediaSourceData

    override fun getToolbarOptions(): ToolbarOptions {

        // The title is empty until counts emit. mOptionsMap already holds the three-dot listener,
        // because onViewCreated registers it before the first toolbarUpdate.
        return ToolbarOptions.Builder()
            .setTitle(viewModel.counts.value?.podcastTitle ?: "")
            .setBackVisible(true)
            .setSearchVisible(true)
            .addMenuItemListeners(mOptionsMap)
            .build()
    }

    private fun sharePodcast() {
        // Does nothing until the view model has a podcast; the share dialog is shown on the
        // activity's fragment manager, not this fragment's.
        val podcast = viewModel.podcast ?: return
    
        val data = MoreOptionsData(FizyShareDialog.SHARE_PODCAST, podcast = podcast)

        FizyShareDialog.create(data).show(requireActivity().supportFragmentManager)
    }

    private fun showDataSaverPopUp() {
        PopupDialogs.showDataSaverPopup(requireContext(), object : DialogCallbacks.ConfirmCallback {
            // Confirming the data-saver popup opens the data-saver page through
            // directDataSaverPage.
            override fun onConfirm(entityId: String?) = directDataSaverPage()
        })
    }

    private fun showNotEnoughSpacePopUp() {
        PopupDialogs.showStorageFullError(requireContext())
    }

    private fun showOfflineOverWifiPopUp() {
        PopupDialogs.showWifiOfflineWarning(requireContext(), object : DialogCallbacks.ConfirmCallback {
            override fun onConfirm(entityId: String?) = directDataSaverPage()
        })
    }

    /**
     * Reads the event through getContentIfNotHandled and maps it. Empty shows the data-saver
     * popup, Paused the Wi-Fi offline warning, Pending sends analytics, Refreshing the
     * storage-full error, Retrying the upsell, and Cancelled the default error toast. Null or any
     * other state does nothing. Empty and Paused are matched by type, the rest by equality.
     */
    internal fun showPopUpEvent(event: Event<out PlaylistCardState>) {
        when (event.getContentIfNotHandled()) {
            is PlaylistCardState.Empty -> {
                showDataSaverPopUp()
            }

            is PlaylistCardState.Paused -> {
                showOfflineOverWifiPopUp()
            }

            PlaylistCardState.Pending -> {
                sendAnalytics()
            }

            PlaylistCardState.Refreshing -> {
                showNotEnoughSpacePopUp()
            }

            PlaylistCardState.Retrying -> {
                showUpSellPopUp()
            }

            PlaylistCardState.Cancelled -> {
                val resId = R.string.default_error_message
                // Same attachment guard and dialog-or-activity placement as the like and notify
                // toasts.
                if (isAdded && !isDetached) {
                    val message = getResources().getString(resId)
                    if (isAdded && !isDetached) {
                        val toast = FizyToast.Builder().setMessage(message).build()

                        val parent = parentFragment
                        if (parent is DialogFragment) {
                            toast.showInDialog(parent.dialog)
                        } else {
                            toast.showInActivity(requireActivity())
                        }
                    }
                }
            }

            else -> {}
        }
    }

    private fun showUpSellPopUp() {
        PopupDialogs.showGeneralUpsell(requireContext())
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = PodcastDetailBinding3.inflate(inflater, container, false)

        binding.composeView.apply {
            // Keeps the composition alive until the view tree's lifecycle is destroyed, so it is
            // disposed together with the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeTheme {
                    // Recomposes the gradient whenever progress emits; the value is passed
                    // straight to Color.
                    val progress by viewModel.progress.collectAsState()
                    ColoredGradientView(Color(progress))
                }
            }
        }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any episode still waiting for a permission result, so a later result cannot act on
        // it.
        episodeWrapperTemp = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created before setPodcastAdapterHolder, whose detail collector binds into it.
        adapterHolder = PodcastAdapterHolder()

        // Registered before prepareAppBarLayout builds the toolbar, so the first toolbar options
        // already include the three-dot handler.
        mOptionsMap[R.id.action_three_dot] = threeDotListener

        prepareAppBarLayout()
        setLoadingState()
        setUIImage()
        setUITitle()
        setCapabilities()
        setPodcastAdapterHolder()

        // Events from the view model are observed only while the view exists and are routed to
        // showPopUpEvent.
        viewModel.events.observe(viewLifecycleOwner) { showPopUpEvent(it) }
        // Stores a copy of the loaded episodes in GradientCache under a fixed key and opens
        // ParentDialogFragment on the child fragment manager; nothing happens before load or when
        // there are no episodes.
        binding.contentHeader.title.setOnClickListener {
            val detail = viewModel.detail.value
            if (detail != null) {
                val episodeWrappers = detail.episodeWrapperList.toMutableList()
                if (episodeWrappers.isNotEmpty()) {
                    GradientCache.putValue("search_in_list_key", episodeWrappers)
                    ParentDialogFragment.newInstance(sourceString, mediaSource).show(childFragmentManager)
                }
            }
        }
        // The fetch starts last, after every collector above is attached.
        viewModel.fetchPodcast(
            params = PodcastFetchParams(
                podcastId = podcastId,
                episodeId = episodeId,
                forceOffline = forceOffline,
                actionFrom = actionFrom,
                container = containerName
            )
        )
    }

    /**
     * The ImageView casts assume those two ids belong to image views; clicks on other ids are
     * ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.podcastNotifyBtn -> notifyPodcast(v as ImageView)
            R.id.podcastLikeBtn -> likePodcast(v as ImageView)
            R.id.podcastShareBtn -> sharePodcast()
            R.id.podcastLastEpisodeLayout -> playLastEpisode()
            R.id.trailerRootLayout -> playTrailer()
        }
    }

    /**
     * The category screen is added on top of this one (ADD), so this fragment stays underneath.
     */
    override fun onSelectedItem(category: Category) {
        showFragment(
            FragmentConfig.Builder(requireContext())
                .setFragment(PodcastCategoryFragment.newInstance(category.categoryId.toString(), false, null))
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }

    override fun onOffsetChanged(layout: AppBarLayout?, offset: Int) {
        // return early if layout is null or offset hasn't changed.
        if (layout == null || lastOffset == offset) {
            return
        }

        lastOffset = offset
        // Progress stays 0 while the scrolled distance is within the header height, then grows
        // linearly to 1 at the full scroll range. Example: header 48, totalScrollRange 248; offset
        // -48 gives 0, offset -148 gives 100/200 = 0.5 (coordinator alpha 0.5), and offset -248
        // gives 1.
        val absOffset = Math.abs(offset).toFloat()
        val progress = (if (absOffset < filterViewHeight) 0f else absOffset - filterViewHeight) /
            (layout.totalScrollRange - filterViewHeight)

        binding.toolbar.setProgress(progress)
        binding.coordinator.alpha = 1 - progress

        updateFilterViewState(offset, filterViewHeight)
    }

    /**
     * Ignores both arguments and only sets the filter header's background to transparent.
     */
    private fun updateFilterViewState(y: Int, totalScrollRange: Int) {
        binding.contentHeader.root.setBackgroundColor(android.graphics.Color.TRANSPARENT)
    }


    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // An empty grantResults array is handled like a denial.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Permission is granted
            IOManager.getInstance().reloadStorage()

            when (requestCode) {
                // For request code 104 the pending episode is deleted through the view model and
                // then cleared, so a repeated result cannot delete it twice.
                104 -> {
                    episodeWrapperTemp?.let {
                        viewModel.deleteEpisode(it)
                        episodeWrapperTemp = null
                    }
                }
            }
        } else {
            // Permission is denied or revoked
            episodeWrapperTemp = null
            // Denial clears the pending episode and sends a Dismissed event through
            // showPopUpEvent, which has no branch for that state.
            showPopUpEvent(Event(PlaylistCardState.Dismissed))
        }
    }


    override fun getAnalyticsTitle(): String = FizyUtils.getTurkishString(R.string.firebase_screen_name_podcast)

    /**
     * Returns null when the media source is NONE. Otherwise it fills fixed keys (content type,
     * list id, empty search text, cluster type, container name) and adds a source type and name
     * chosen by the numeric source code. Codes with no branch keep only the fixed keys.
     */
    fun provideFireBaseBundle(): Bundle? {
        val m = this.mediaSource
        if (m != FizyMediaSource.NONE) {
            val f = m
            val containerName: String? = this.containerName
            val sourceArgs = Bundle()
            sourceArgs.putString("contentType", "Playlist")
            sourceArgs.putString("contentId", f.listId)
            sourceArgs.putString("searchText", "")
            val clusterType = f.clusterType
            sourceArgs.putString("clusterType", if (clusterType != null) clusterType else "")
            sourceArgs.putString("containerName", containerName ?: "")
            when (f.source) {
                30 -> {
                    sourceArgs.putString("sourceType", "UserList")
                    sourceArgs.putString("sourceName", f.listName)
                }

                32 -> {
                    // A null, empty, ADMIN or PLAYLIST list type maps to one fixed label; any
                    // other value passes through unchanged.
                    val sourceType =
                        if (f.listTypeString
                                .isNullOrEmpty() || f.listTypeString
                            == "ADMIN" || f.listTypeString == "PLAYLIST"
                        ) "fizyPlaylist" else f.listTypeString
                    sourceArgs.putString("sourceType", sourceType)
                    sourceArgs.putString("sourceName", f.listName)
                }

                38 -> {
                    sourceArgs.putString("sourceType", "fizyVideolist")
                    sourceArgs.putString("sourceName", f.listName)
                }

                31 -> {
                    sourceArgs.putString("sourceType", "ListByAnotherFizyUser")
                    sourceArgs.putString("sourceName", f.listName)
                }

                25 -> {
                    sourceArgs.putString("sourceType", "UserLikedList")
                    sourceArgs.putString("sourceName", "")
                }

                26 -> {
                    sourceArgs.putString("sourceType", "fizyMood")
                    sourceArgs.putString("sourceName", f.moodName)
                }

                39 -> {
                    sourceArgs.putString("sourceType", "fizyTema")
                    sourceArgs.putString("sourceName", f.moodName)
                }

                43 -> {
                    sourceArgs.putString("sourceType", "Song Radio")
                    sourceArgs.putString("sourceName", f.listName)
                }

                44 -> {
                    sourceArgs.putString("sourceType", "Artist Radio")
                    sourceArgs.putString("sourceName", f.listName)
                }
                // This code replaces contentType and sets a source name but no sourceType.
                49 -> {
                    sourceArgs.putString("contentType", "Podcast")
                    sourceArgs.putString("sourceName", f.listName)
                }
                else -> {
                }
            }

            return sourceArgs
        }
        return null
    }


    //region --PAGE----------------------------------
    override fun sendAnalytics() {
        // General Analytic data
        val title = getAnalyticsTitle()
        // Sends the screen view first, then the screen name with the source bundle (which may be
        // null), then the podcast page view once the podcast is loaded; the Pending event also
        // triggers this.
        sendFirebaseScreenView(title)

        // FireBase
        val bData = provideFireBaseBundle()
        AnalyticsManagerV1.sendScreenName(title, bData)

        // Podcast - Page View
        viewModel.podcast?.let { AnalyticsManagerV1.sendPodcastPageView(it) }
    }
    //endregion

    fun toolbarUpdate() {
        // Called from prepareAppBarLayout and on every counts emission, so the toolbar is rebuilt
        // from getToolbarOptions each time.
        setToolbar(binding.toolbar)
    }


    companion object {

        /**
         * Writes the arguments the lazy fields read back, under the same keys; a null episodeId is
         * stored as a null string entry.
         */
        @JvmStatic
        fun getInstance(
            podcastId: Long,
            episodeId: String? = null,
            forceOffline: Boolean = false,
            actionFrom: String = "",
            container: String = ""
        ): PodcastDetailFragment {

            val fragment = PodcastDetailFragment()

            fragment.arguments = bundleOf(
                "podcastId" to podcastId,
                "episodeId" to episodeId,
                "forceOffline" to forceOffline,
                "actionFrom" to actionFrom,
                "containerName" to container
            )
            return fragment
        }

        /** The same screen as [getInstance] (the name most callers use). */
        @JvmStatic
        fun newInstance(
            podcastId: Long,
            episodeId: String? = null,
            forceOffline: Boolean = false,
            actionFrom: String = "",
            container: String = ""
        ): PodcastDetailFragment = getInstance(podcastId, episodeId, forceOffline, actionFrom, container)

    }
}
