/*
 * Shows the audiobooks of one category. Category id, name and type come from the fragment
 * arguments set by newInstance. onCreate may build a speech recognizer, and the view model factory
 * receives it the first time viewModel is read, which happens in onCreateView. onCreateView starts
 * loading the category and hosts the Compose screen. That screen calls back to page further, go
 * back or open a book's detail.
 */
package com.sysabex.gncplay.view.fragment.audiobook.category

import android.Manifest
import android.os.Bundle
import android.speech.SpeechRecognizer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.util.PermissionRequester
import com.sysabex.gncplay.view.fragment.audiobook.main.AudiobookDetailFragment
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import com.sysabex.gncplay.view.fragment.search.primary.FizySpeechRecognition
import app.compose.toolbar.ContentItem
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import app.theme.ComposeTheme
import audiobook.category.ui2.booksScreen

class AudiobookCategoryBooksFragment : BaseScreenFragment() {

    /**
     * The factory runs only on first access, so it captures whatever fizySpeechRecognition holds
     * at that moment, which is null on devices without recognition.
     */
    val viewModel: AudioBookCategoryViewModel by viewModels {
        AudioBookCategoryViewModel.createFactory(fizySpeechRecognition)
    }

    /**
     * Missing arguments fall back to an empty id, an empty name and type 0.
     */
    private val categoryId: String by lazy { arguments?.getString(CATEGORY_ID).orEmpty() }
    private val categoryName: String by lazy { arguments?.getString(CATEGORY_NAME).orEmpty() }
    private val categoryType: Int by lazy { arguments?.getInt(CATEGORY_TYPE, 0) ?: 0 }

    private var fizySpeechRecognition: FizySpeechRecognition? = null

    /**
     * The item's title is parsed as the numeric id passed to the detail screen, which is added on
     * top of this one.
     */
    private val audiobookCategoryClick = { fizySectionItem: ContentItem<*> ->
        showFragment(
            FragmentConfig.FragmentTransactionBuilder(requireContext())
                .setFragment(
                    AudiobookDetailFragment.getInstance(fizySectionItem.title.toLong())
                )
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }

    override fun getAnalyticsTitle(): String = getString(R.string.firebase_screen_audio_book_category_detaiL)

    override fun getToolbarOptions(): ToolbarOptions =
        ToolbarOptions.Builder()
            .setTitle(getString(R.string.search_title_category))
            .setSearchVisible(false)
            .setMenuVisible(false)
            .build()

    /**
     * The requester and recognizer are set up before super.onCreate, so both exist before the view
     * model is first created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val speechRecognizerPermissionRequester = PermissionRequester(
            this,
            requireActivity(),
            Manifest.permission.RECORD_AUDIO
        )
        // Voice search is only offered when the device supports speech recognition
        if (SpeechRecognizer.isRecognitionAvailable(requireContext())) {
            fizySpeechRecognition =
                FizySpeechRecognition(
                    speechRecognizerPermissionRequester,
                    requireContext(),
                    lifecycleScope
                )
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This runs on every view creation, so returning from the back stack reloads the category
        // and resends analytics.
        viewModel.loadCategory(categoryId, categoryType)
        sendAnalytics()

        return ComposeView(requireContext()).apply {
            // The composition is released together with the fragment's view, not the fragment
            // itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                ComposeTheme {
                    // Paging is delegated to the view model, and back navigation to the base
                    // fragment's back.
                    booksScreen(
                        viewModel = viewModel,
                        categoryName = categoryName,
                        audiobookCategoryClick = audiobookCategoryClick,
                        loadMore = viewModel::loadNextPage,
                        onBackClick = ::back
                    )
                }
            }
        }
    }

    /**
     * The same screen title goes to two analytics channels.
     */
    override fun sendAnalytics() {
        sendFirebaseScreenView(analyticsTitle)
        AnalyticsManagerV1.sendScreenName(analyticsTitle, null)
    }

    companion object {
        private const val CATEGORY_ID = "categoryId"
        private const val CATEGORY_NAME = "categoryName"
        private const val CATEGORY_TYPE = "categoryType"

        /**
         * For example, newInstance("42", "Jazz", 1) stores those three values under the keys above
         * for the lazy properties to read.
         */
        fun newInstance(categoryId: String, categoryName: String, categoryType: Int) =
            AudiobookCategoryBooksFragment()
                .apply {
                    arguments = bundleOf(
                        CATEGORY_ID to categoryId,
                        CATEGORY_NAME to categoryName,
                        CATEGORY_TYPE to categoryType
                    )
                }
    }
}
