/*
 * Shows the user's saved audiobooks as a Compose screen driven by AudioBooksViewModel. Creating
 * the view sends analytics, refreshes the view model and builds the screen, routing its clicks to
 * view-model methods or to the detail fragment. After the view exists, a local broadcast receiver
 * reloads offline ids and a coroutine collects view-model events, showing a toast on Skip. The
 * receiver is registered in onViewCreated and unregistered in onDestroyView, so it follows the
 * view's lifecycle rather than the fragment's.
 */
package com.sysabex.gncplay.view.fragment.mymusic.audiobooks.main


import app.theme.ComposeTheme
import app.toast.FizyToast
import app.audiobooks2.AudioBooksScreen
import app.audiobooks2.CombinedAudioBooksClicks
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import discovery.compose.FizySectionItem
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.view.fragment.audiobook.main.AudiobookDetailFragment
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import kotlinx.coroutines.launch
import uievent.Skip

class AudioBooksFragment : BaseScreenFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): AudioBooksFragment {
            return AudioBooksFragment()
        }
    }

    /**
     * The factory needs a Context, so the view model is built lazily on first access, which must
     * come after the fragment is attached because requireContext throws before that.
     */
    private val viewModel by viewModels<AudioBooksViewModel> {
        AudioBooksViewModel.createFactory(requireContext())
    }

    /**
     * Ignores the intent's contents and only asks the view model to reload offline ids whenever a
     * matching broadcast arrives.
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.loadOfflineIds()
        }
    }

    override fun getToolbarOptions(): ToolbarOptions {
            return ToolbarOptions.Builder()
                .setTitle(getString(R.string.audio_book))
                .setBackVisible(true)
                .setVisible(true)
                .build()
        }

    override fun getAnalyticsTitle(): String {
        return FizyUtils.getTurkishString(R.string.firebase_screen_name_audio_books_mymusic)
    }

    /**
     * The item's title is parsed with toLong and used as the audiobook id, so it must hold a
     * numeric string; ADD keeps this fragment beneath the detail screen.
     */
    fun onItemClick(item: FizySectionItem<*>) {
        this.showFragment(
            FragmentConfig.Builder(requireContext())
                .setFragment(AudiobookDetailFragment.getInstance(item.title.toLong()))
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Both calls run on every view creation, including when the fragment returns from the back
        // stack with a new view.
        this.sendAnalytics()
        this.viewModel.refresh()
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, matching the
            // fragment's view lifecycle.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeTheme {
                    // remember keeps one clicks object across recompositions, so the screen is not
                    // handed new callbacks on each pass.
                    val clicks = remember {
                        CombinedAudioBooksClicks(
                            onItemClick = this@AudioBooksFragment::onItemClick,
                            onAudioBooksCategoryClick = viewModel::selectFilter,
                            onDeleteClick = viewModel::deleteItem,
                            onEditClick = viewModel::toggleEditMode,
                            onLoadMoreClick = viewModel::loadNextPage,
                            endNavigation = this@AudioBooksFragment::back
                        )
                    }
                    AudioBooksScreen(viewModel, clicks)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(mReceiver, IntentFilter("update.my.music.progress"))

        // Collection runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.eventFlow.collect {
                if (it is Skip) {
                    // resources and requireActivity need an attached fragment, so the toast is
                    // skipped if the event arrives after detaching.
                    if (isAdded && !this@AudioBooksFragment.isDetached) {
                        val text = this@AudioBooksFragment.resources.getString(R.string.audio_book_like_reclick_text)
                        if (isAdded && !this@AudioBooksFragment.isDetached) {
                            val fizyToast = FizyToast.Builder().setMessage(text).build()
                            // When the parent is a DialogFragment the toast is shown through its
                            // dialog; otherwise it is shown in the activity.
                            if (parentFragment is DialogFragment) fizyToast.showInDialog((parentFragment as DialogFragment).dialog)
                            else fizyToast.showInActivity(this@AudioBooksFragment.requireActivity())
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Pairs with the registration in onViewCreated; without it the receiver would stay
        // registered and keep calling the view model after the view is gone.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(mReceiver)
        super.onDestroyView()
    }

    /**
     * The same title goes to both the Firebase screen view and AnalyticsManagerV1.
     */
    override fun sendAnalytics() {
        val title = getAnalyticsTitle()
        sendFirebaseScreenView(title)
        AnalyticsManagerV1.sendScreenName(title, null)
    }
}
