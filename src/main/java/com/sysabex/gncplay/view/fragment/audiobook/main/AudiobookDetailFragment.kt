/*
 * Shows one audiobook's detail screen in Compose and turns its clicks and the view model's one-off
 * events into playback, navigation, dialogs and toasts. Values packed by getInstance are read back
 * by lazy properties, which feed the view model factory together with a MediaPlayerStateManager
 * bound to this fragment. The view model's screenState triggers analytics once loading is over,
 * and its eventFlow drives the popups and toasts. Playing starts from either a chosen chapter or
 * the first one, through playWithQueue with the view model's chapter list and media source.
 * Marking a book completed first waits for the player to report a stop when this book is playing.
 */
package com.sysabex.gncplay.view.fragment.audiobook.main

import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.audiobook.ui.AudiobookDetailScreen
import app.audiobook.ui.CombinedAudioBookClicks
import app.audiobook.ui.PlaybackState
import app.filter.FilterType
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.analytics.events.extensions.asSourceBundle
import com.sysabex.gncplay.player.QueueManager
import com.sysabex.gncplay.util.MediaPlayerStateManager
import com.sysabex.gncplay.util.PopupDialogs
import com.sysabex.gncplay.util.StoragePermissionHelper
import com.sysabex.gncplay.view.fragment.audiobook.category.AudiobookCategoryBooksFragment
import com.sysabex.gncplay.view.fragment.audiobook.category.AudiobookGenreTagFragment
import com.sysabex.gncplay.view.fragment.base.UiControllerBaseFragment
import com.sysabex.gncplay.view.fragment.moreoptions.base.MoreOptionsData
import com.sysabex.model.AudioBookChapter
import com.sysabex.model.AudioBookListeningStatus
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.moreoptions.MoreOptionsDialog
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import app.subscription.offerpopup.OfferPackageFragment
import app.audiobook2.PlayerStateFlows
import app.playlist7.PlaylistType
import popup.DialogCallbacks
import popup2.PopupDialog
import audiobook.replay.dialog.AudioBookRePlayDialog
import discovery.compose.FizySectionItem
import share.FizyShareDialog
import app.theme.ComposeTheme
import app.toast.FizyToast
import uievent.AudioBookLiked
import uievent.AudioBookUnliked
import uievent.Feedback
import uievent.MobileDataDownloadConfirmation
import uievent.Rate
import uievent.ShowDownloadOptions
import uievent.ShowUpsell
import uievent.WifiOnlyDownloadWarning

/**
 * Acts as the listener for the replay dialog, the more-options dialog and the player state
 * manager, so onClickAudioBookReplay, onMoreOptionsItemClick and onUpdatedQueueList are entered
 * from those objects.
 */
class AudiobookDetailFragment : UiControllerBaseFragment(),
    AudioBookRePlayDialog.ReplayListener,
    MoreOptionsDialog.MoreOptionsListener,
    MediaPlayerStateManager.PlaybackListener {

    companion object {
        @JvmStatic
        fun getInstance(
            audiobookId: Long,
            forceOffline: Boolean = false,
            actionFrom: String = "",
            container: String = ""
        ): AudiobookDetailFragment {
            // The bundle keys must match the ones the lazy properties read back; the container
            // parameter is stored under "containerName".
            return AudiobookDetailFragment().apply {
                arguments = bundleOf(
                    "audiobookId" to audiobookId,
                    "forceOffline" to forceOffline,
                    "actionFrom" to actionFrom,
                    "containerName" to container
                )
            }
        }
    }

    /**
     * Lazy, so arguments are read on first use after getInstance has set them; a missing bundle or
     * key yields -1.
     */
    private val audiobookId: Long by lazy {
        arguments?.getLong("audiobookId", -1L) ?: -1L
    }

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
     * Receives this fragment as its PlaybackListener and is handed to the view model, so player
     * queue changes can come back through onUpdatedQueueList.
     */
    private val fizyMediaPlayerStateManager by lazy {
        MediaPlayerStateManager(this)
    }

    /**
     * The factory lambda runs on first access of viewModel and calls requireContext, so viewModel
     * must not be touched before the fragment is attached. It gets the fragment's lifecycleScope,
     * not the view lifecycle scope.
     */
    private val viewModel: AudioBookDetailViewModel by viewModels {
        AudioBookDetailViewModel
            .create(
                audioBookId = audiobookId,
                forceOffline = forceOffline,
                context = requireContext(),
                scope = lifecycleScope,
                fizyMediaPlayerStateManager = fizyMediaPlayerStateManager
            )
    }

    /**
     * Reports the same screen title twice: once as a Firebase screen view and once to
     * AnalyticsManagerV1 with the source bundle.
     */
    override fun sendAnalytics() {
        sendFirebaseScreenView(getAnalyticsTitle())
        AnalyticsManagerV1.sendScreenName(
            getAnalyticsTitle(),
            provideFireBaseBundle()
        )
    }

    /**
     * The search text comes from the "extra.item.text" argument, which getInstance does not put,
     * so it is null unless a caller adds that key itself.
     */
    fun provideFireBaseBundle(): Bundle? {
        return viewModel.audioBook.asSourceBundle(
            searchText = arguments?.getString("extra.item.text"),
            containerName = containerName
        )
    }

    override fun getAnalyticsTitle(): String {
        return getString(R.string.firebase_screen_audio_book_detail)
    }

    override fun getToolbarOptions(): ToolbarOptions {
        val title = getString(R.string.tabmenu_search)
        return ToolbarOptions.Builder()
            .setTitle(title)
            .setSearchVisible(true)
            .setBackVisible(true)
            .build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeEvents()
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emitted state other than LoadingState calls sendAnalytics again, so a screen
            // whose state changes several times after loading reports several screen views.
            viewModel.screenState.collectLatest {
                if (it != AudioBookScreenState.LoadingState) {
                    sendAnalytics()
                }
            }
        }
    }

    private fun observeEvents() {
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops an unfinished handler when a newer event arrives. Liked and
            // unliked both end in the add-to-list confirmation, with true and false respectively.
            viewModel.eventFlow.collectLatest { event ->
                when (event) {
                    is ShowUpsell -> showUpSellPopUp()
                    is WifiOnlyDownloadWarning -> showDataSaverPopUp()
                    is MobileDataDownloadConfirmation -> showOfflineOverWifiPopUp()
                    is ShowDownloadOptions -> showAskRemoveOfflinePopUp()
                    is AudioBookLiked -> return@collectLatest onAddToListCompleted(true)
                    is AudioBookUnliked -> return@collectLatest onAddToListCompleted(false)
                    is Rate -> {
                        // The guard keeps resources and requireActivity from being reached while
                        // the fragment is not attached, where they would throw.
                        if (isAdded && !isDetached) {
                            val message = resources.getString(R.string.audiobook_marked_as_completed_msg)
                            val toast = FizyToast.Builder()
                                .setMessage(message)
                                .build()
                            // When this fragment lives inside a DialogFragment, the toast goes
                            // through that dialog instead of the activity.
                            if (parentFragment is DialogFragment) {
                                toast.showInDialog((parentFragment as DialogFragment).dialog)
                            } else {
                                toast.showInActivity(requireActivity())
                            }
                        }
                    }
                    is Feedback -> {
                        // Same flow as Rate, only with the message for marking the book as not
                        // completed.
                        if (isAdded && !isDetached) {
                            val message = resources.getString(R.string.audiobook_marked_as_uncompleted_msg)
                            val toast = FizyToast.Builder()
                                .setMessage(message)
                                .build()
                            if (parentFragment is DialogFragment) {
                                toast.showInDialog((parentFragment as DialogFragment).dialog)
                            } else {
                                toast.showInActivity(requireActivity())
                            }
                        }
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Called by AudioBookRePlayDialog; always starts from the first chapter and does nothing for
     * an empty list. The cast needs the chapter list to be an ArrayList at runtime, or it throws
     * ClassCastException.
     */
    override fun onClickAudioBookReplay() {
        // Replay from the first chapter
        viewModel.chapters.apply {
            if (isEmpty()) return
            val audioBookChapter = first()
            val mediaSource = viewModel.getMediaDataSource()
            playWithQueue(
                audioBookChapter,
                this as ArrayList<AudioBookChapter>,
                mediaSource.sourceString,
                mediaSource.fizyMediaSource
            )
        }
    }

    private fun showAudioBookCompleteRePlayDialog() {
        // When the fragment is not added, or is detached, or has no context, the chain stops and
        // no dialog is shown.
        context.takeIf { isAdded && !isDetached }?.apply {
            val rePlayDialog = AudioBookRePlayDialog.newInstance(viewModel.audioBook)
            rePlayDialog.showIn(childFragmentManager)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Dispose of the Composition when the view's LifecycleOwner is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeTheme {
                    // Built once and kept across recompositions, so the Compose screen gets stable
                    // callbacks bound to this fragment.
                    val clicks = remember {
                        CombinedAudioBookClicks(
                            addToMyList = viewModel::toggleLike,
                            share = ::shareAudiobook,
                            onClickPlay = ::onClickPlay,
                            onTrailerClick = ::onTrailerClick,
                            endNavigation = ::back,
                            onOptionClick = ::onOptionClick,
                            onTagClick = ::onTagClick,
                            onGenreClick = ::onGenreClick,
                            onDownloadClick = ::onDownloadClick,
                            onAddToListCompleted = ::onAddToListCompleted,
                            onDiscoverBookClick = ::onDiscoverBookClick,
                            onDiscoverBookMoreClick = ::onDiscoverBookMoreClick
                        )
                    }
                    AudiobookDetailScreen(
                        viewModel = viewModel,
                        clicks = clicks
                    )
                }
            }
        }
    }

    private fun onDiscoverBookMoreClick(contentItems: List<FizySectionItem<*>>) {
        // Only the first genre is used for the similar-books list; a book with no genres makes the
        // click do nothing.
        val genre = viewModel.audioBook.genres().firstOrNull() ?: return
        showFragment(
            FragmentConfig.FragmentTransactionBuilder(context)
                .setFragment(
                    AudiobookCategoryBooksFragment.newInstance(
                        genre.id.toString(),
                        getString(R.string.similar_books),
                        FilterType.GENRE.value
                    )
                )
                .setAddToBackStack(true)
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }

    private fun onDiscoverBookClick(contentItem: FizySectionItem<*>) {
        // The item's title is parsed as the audiobook id, so a non-numeric title throws
        // NumberFormatException. The new detail screen gets the default arguments: online, with
        // empty source and container.
        showFragment(
            FragmentConfig.FragmentTransactionBuilder(requireContext())
                .setFragment(
                    getInstance(
                        contentItem.title.toLong()
                    )
                )
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }

    private fun showDataSaverPopUp() {
        // The confirm input is ignored; confirming only opens the data saver page.
        PopupDialogs.showDataSaverPopup(requireContext(), object : DialogCallbacks.ConfirmCallback {
            override fun onConfirm(input: String?) {
                directDataSaverPage()
            }
        })
    }

    private fun showOfflineOverWifiPopUp() {
        PopupDialogs.showWifiOfflineWarning(requireContext(), object : DialogCallbacks.ConfirmCallback {
            override fun onConfirm(input: String?) {
                directDataSaverPage()
            }
        })
    }

    private fun onClickPlay() {
        // IDLE and CONTINUE queue the chapters from a start chapter, PLAYING and PAUSED toggle the
        // current playback, COMPLETED asks whether to replay, and any other state is ignored.
        when (viewModel.playbackState.value) {
            PlaybackState.IDLE,
            PlaybackState.CONTINUE -> viewModel.chapters.apply {
                if (isEmpty()) return
                // The start chapter comes from getTitleForChapter, not from the first element, so
                // CONTINUE can resume mid-book; an empty list returns before any player call.
                val audioBookChapter = viewModel.getTitleForChapter()
                val mediaSource = viewModel.getMediaDataSource()
                playWithQueue(
                    audioBookChapter,
                    this as ArrayList<AudioBookChapter>,
                    mediaSource.sourceString,
                    mediaSource.fizyMediaSource
                )
            }
            PlaybackState.PLAYING,
            PlaybackState.PAUSED -> playPause()

            // Choosing replay in this dialog comes back through onClickAudioBookReplay.
            PlaybackState.COMPLETED -> showAudioBookCompleteRePlayDialog()
            else -> {
                // No action
            }
        }
    }

    private fun onTrailerClick() {
        viewModel.togglePreview()
    }

    private fun onGenreClick(genreId: Long, genreName: String) {
        AnalyticsManagerV1.sendAudioBookGenreEvent(viewModel.audioBook, genreName)
        val fragment = AudiobookGenreTagFragment.newInstance(
            "genre",
            genreId,
            genreName,
            getString(R.string.firebase_screen_audio_book_genre_detaiL)
        )
        showFragment(
            FragmentConfig.FragmentTransactionBuilder(requireContext())
                .setFragment(fragment)
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }

    private fun onDownloadClick() {
        val context = requireContext()
        // Without storage permission the download is not started here: on API 33 and above nothing
        // is requested, and below it the permissions are asked for with request code 104.
        if (!StoragePermissionHelper.hasStoragePermission(context)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                requestPermissions(
                    StoragePermissionHelper.STORAGE_PERMISSIONS,
                    104
                )
            }
        } else {
            viewModel.onDownloadClicked()
        }
    }

    private fun onOptionClick() {
        if (context != null && isAdded && !isDetached) {
            // A book with an empty name gets no dialog. The dialog is built with this fragment as
            // listener, so the chosen option arrives in onMoreOptionsItemClick.
            viewModel.audioBook
                .takeIf { it.name.isNotEmpty() }
                ?.let { audioBook ->
                    MoreOptionsDialog.Builder()
                        .withAudioBook(audioBook)
                        .withMarkCompletedOption()
                        .withShareAudiobookOption()
                        .build(this)
                        .show(childFragmentManager)
                }
        }
    }

    private fun onTagClick(id: Long, name: String) {
        AnalyticsManagerV1.sendAudioBookTagEvent(viewModel.audioBook, name)
        val fragment = AudiobookGenreTagFragment.newInstance(
            "tag",
            id,
            name,
            getString(R.string.firebase_screen_audio_book_tag_detail)
        )
        showFragment(
            FragmentConfig.FragmentTransactionBuilder(requireContext())
                .setFragment(fragment)
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }

    private fun shareAudiobook() {
        // Leaves silently when the fragment cannot host a dialog.
        if (context == null || !isAdded || isDetached) return
        val audioBook = viewModel.audioBook
        val shareDialog =
            FizyShareDialog.create(
                MoreOptionsData(
                    FizyShareDialog.SHARE_AUDIOBOOK,
                    audiobook = audioBook
                )
            )
        shareDialog.show(childFragmentManager)
    }

    override fun onMoreOptionsItemClick(optionId: Int, data: MoreOptionsData?) {
        when (optionId) {
            // MARK_COMPLETED is the list option added by withMarkCompletedOption(). Playback is cleared
            // only after the player has stopped, if this book was playing.
            MoreOptionsDialog.MARK_COMPLETED -> stopPlayingAudioBook { viewModel.toggleListeningState() }
        }
    }

    /**
     * Like events send analytics and show a toast that hides itself; the unlike toast stays until
     * dismissed.
     */
    private fun onAddToListCompleted(isAdd: Boolean) {
        if (isAdd) {
            AnalyticsManagerV1.sendAudioBookLikeEvent(viewModel.audioBook)
            showToast(getString(R.string.audio_book_like_click_text), autoHide = true)
        } else {
            showToast(getString(R.string.audio_book_like_reclick_text), autoHide = false)
        }
    }

    private fun showToast(message: String, autoHide: Boolean) {
        takeIf { context != null && isAdded && !isDetached }?.apply {
            // The toast's action toggles the like again, so either toast undoes the change it
            // reports.
            FizyToast.Builder()
                .setMessage(message)
                .setActionTitle(getString(R.string.toast_Action_takeBack))
                .setAutoHide(autoHide)
                .setAction { viewModel.toggleLike() }
                .build()
                .showInActivity(requireActivity())
        }
    }

    private fun stopPlayingAudioBook(onStopped: () -> Unit) {
        val audioBook = viewModel.audioBook
        // Only NOT_STARTED and CONTINUES books are checked against the player; any other status
        // runs the callback at once.
        when (audioBook.listeningStatus()) {
            AudioBookListeningStatus.NOT_STARTED,
            AudioBookListeningStatus.CONTINUES -> {
                val currentPlayerState = PlayerStateFlows.playerState.value
                // The player reports the playing book's id as a string parent id, so the book id
                // is converted before comparing; another book playing means no stop is needed.
                if (currentPlayerState?.parentId == audioBook.id.toString()) {
                    stop()
                    // Wait until the player reports the stopped state before continuing
                    lifecycleScope.launch {
                        // Runs in the fragment's lifecycleScope, so if the fragment is destroyed
                        // before the stop arrives, the job is cancelled and onStopped never runs.
                        PlayerStateFlows.playerState.collectLatest { state ->
                            if (state?.playbackState == PlaybackStateCompat.STATE_STOPPED) {
                                // After STATE_STOPPED arrives, waits 100 ms before running the
                                // callback.
                                delay(100)
                                onStopped()
                                // Cancelling the launched job ends the collection, so onStopped
                                // runs only once even if STOPPED is emitted again later.
                                coroutineContext.cancel()
                            }
                        }
                    }
                } else {
                    onStopped()
                }
            }
            else -> {
                onStopped()
            }
        }
    }

    private fun showAskRemoveOfflinePopUp() {
        // Confirming the dialog removes the cached chapters of this audiobook through the view
        // model.
        PopupDialog.showOfflineRemoveDialog(
            requireContext(),
            PlaylistType.AUDIO_BOOK_CHAPTERS,
            { viewModel.removeCachedAudioBook() }
        )
    }

    private fun showUpSellPopUp() {
        // The tag names this offer dialog instance in the fragment manager.
        context.takeIf { isAdded && !isDetached }?.apply {
            showDialogFragment(
                OfferPackageFragment.newInstance(),
                "offerPackageFragmentAudioBook"
            )
        }
    }

    override fun onUpdatedQueueList(metadata: MediaMetadataCompat?, index: Int) {
        // On every queue change the view model receives the current playing queue, or an empty one
        // when nothing is queued.
        viewModel.setPlaybackListenerUpdates(QueueManager.getPlayingQueueOrEmpty())
    }

}
