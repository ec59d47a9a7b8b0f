/*
 * Hosts the typed search screen as a Compose view inside a media fragment and connects it to an
 * optional speech recognizer and a view model. onCreate builds the recognizer only when the device
 * reports speech recognition as available, then registers the view model as the recognizer's
 * search-state listener and hands the recognizer to it. The composed screen forwards back, item
 * and load-more clicks, and on first creation it can switch the microphone on when the arguments
 * ask for it. An item click sends a search analytics event, then opens an audiobook detail screen
 * for audiobook results and does nothing for other types.
 */
package com.sysabex.gncplay.view.fragment.search.primary


import android.Manifest
import android.os.Bundle
import android.speech.SpeechRecognizer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import app.media4.MediaType
import app.theme.ComposeTheme
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.util.PermissionRequester
import com.sysabex.gncplay.view.fragment.audiobook.main.AudiobookDetailFragment
import com.sysabex.gncplay.view.fragment.base.MediaBaseFragment
import search.primary.ui.CombinedSearchTypedScreenClicks
import search.primary.ui.SearchTypedScreen
import com.sysabex.model.FastSearch
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SearchTypedFragment: MediaBaseFragment() {

    /**
     * Stays null on devices without speech recognition, and the view model factory receives it as
     * it is.
     */
    private var fizySpeechRecognition: FizySpeechRecognition? = null

    /**
     * Null only when the fragment has no arguments; a missing key gives false.
     */
    private val startFromSpeech: Boolean? by lazy {
        this.arguments?.getBoolean(BUNDLE_START_FROM_SPEECH, false)
    }

    private val searchQuery: String by lazy {
        this.arguments?.getString(BUNDLE_SEARCH_QUERY, "") ?: ""
    }

    /**
     * The factory reads fizySpeechRecognition when it first runs, which is in onCreate after the
     * recognizer is built, so a newly created view model gets it.
     */
    private val viewModel: PrimarySearchViewModel by viewModels(factoryProducer = {
        PrimarySearchViewModel.createFactory(requireContext(), fizySpeechRecognition, searchQuery)
    })

    override fun getAnalyticsTitle(): String = FizyUtils.getTurkishString(R.string.firebase_screen_name_search)

    override fun getToolbarOptions(): ToolbarOptions {
        return ToolbarOptions.getDefaultOptions()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Built on every onCreate, even when recognition turns out to be unavailable.
        val permissionRequester = PermissionRequester(this, requireActivity(), Manifest.permission.RECORD_AUDIO)
        if (SpeechRecognizer.isRecognitionAvailable(requireContext())) {
            fizySpeechRecognition = FizySpeechRecognition(permissionRequester, requireContext(), lifecycleScope)
        }
        super.onCreate(savedInstanceState)
        // A view model kept over a recreation still holds the destroyed screen's recognizer.
        viewModel.view = fizySpeechRecognition?.also { it.setSearchStateListener(viewModel) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return ComposeView(requireContext()).apply {
            // Keeps the composition alive across window detaches inside a pooling container and
            // disposes it once the view is released from the pool.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
            setContent {
                ComposeTheme {
                    // remember keeps one click holder across recompositions; a click with a null
                    // index or item is dropped before reaching onClickItem.
                    val clicks = remember {
                        CombinedSearchTypedScreenClicks(
                            onBackClick = ::back,
                            onClickItem = { index, item -> if (index != null && item != null) onClickItem(index, item) },
                            loadMore = viewModel::loadMore
                        )
                    }
                    SearchTypedScreen(viewModel = viewModel, combinedClicks = clicks)
                    val scope = rememberCoroutineScope()
                    // Opens voice input shortly after the screen appears when requested
                    LaunchedEffect(startFromSpeech) {
                        // A null savedInstanceState means first creation, so a restored screen
                        // does not toggle the microphone a second time.
                        if (startFromSpeech == true && savedInstanceState == null) {
                            scope.launch {
                                // Toggling waits 100 ms after the effect starts.
                                delay(100)
                                viewModel.toggleMicrophone()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun sendAnalytics() {
        val title = analyticsTitle
        sendFirebaseScreenView(title)
        AnalyticsManagerV1.sendScreenName(title, null)
    }

    /**
     * The index is unused, and data that is not a FastSearch is ignored.
     */
    private val onClickItem: (Int, Any) -> Unit = { _, data ->
        if (data is FastSearch) {
            AnalyticsManagerV1.sendSearchEvent(viewModel.query, data, viewModel.searchSource.type)
            val type = data.type
            // Compares the result's type string with each MediaType's type, ignoring case; a null,
            // blank or unmatched type falls back to UNKNOWN, so a type of "  " ends as UNKNOWN.
            val mediaType = (if (!type.isNullOrBlank()){
                MediaType.values().firstOrNull { type.equals(it.type, true) }
            } else {
                null
            }) ?: MediaType.UNKNOWN

            when (mediaType) {
                MediaType.AUDIOBOOK -> onClickAudioBookItem(data)
                else -> Unit
            }
        }

    }

    private fun onClickAudioBookItem(item: FastSearch) {
        val audioBookId = item.id
        val fragmentConfig = FragmentConfig.FragmentTransactionBuilder(requireContext())
                .setFragment(AudiobookDetailFragment.getInstance(audioBookId?.toLong() ?: 0L))
                .setTransactionType(TransactionType.ADD).build()
        showFragment(fragmentConfig)
    }

    companion object {
        private const val BUNDLE_START_FROM_SPEECH = "const.val.start.from.speech"
        private const val BUNDLE_SEARCH_QUERY = "const.val.search.query"

        /**
         * Both arguments are always written to the bundle, so the lazy reads find the keys even
         * when the defaults are used.
         */
        fun newInstance(startFromSpeech: Boolean = false, searchQuery: String = ""): SearchTypedFragment {
            return SearchTypedFragment().apply {
                arguments = bundleOf(
                    BUNDLE_START_FROM_SPEECH to startFromSpeech,
                    BUNDLE_SEARCH_QUERY to searchQuery
                )
            }
        }
    }
}
