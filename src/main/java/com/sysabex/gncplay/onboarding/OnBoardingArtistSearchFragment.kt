/*
 * Shows the onboarding screen where the user searches for artists and picks them. Typed text goes
 * through SearchQueryListener to the view model's search or cancelSearch. The view model's uiState
 * flow then reaches SearchStateCollector, which fills the result list and switches between the
 * loading and no-result views. Picks are held in ArtistSelection.getOrCreateInstance(), which is
 * given to both adapters. Its selected-artists flow drives ArtistListCollector, which updates the
 * horizontal strip of chosen artists and refreshes the result list. Both collectors reach the
 * views through the fragment's binding, so they must only run while the view exists.
 */
package com.sysabex.gncplay.onboarding

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.OnboardingArtistSearchBinding
import app.media3.ResultState
import app.onboarding.artists.ArtistDiffAdapter
import app.onboarding.artists.ArtistListAdapter
import app.viewmodel.ArtistSearchViewModel
import app.viewmodel.ArtistSearchViewModelFactory
import app.ui.decor.HalfSpacingDecoration
import app.ui.decor.TopSpacingDecoration
import listener.SearchQueryTextListener
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.util.RemoteConfigManager
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import com.sysabex.model.Artist
import com.sysabex.gncplay.transition.ToolbarOptions
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class OnBoardingArtistSearchFragment : BaseScreenFragment() {
    /**
     * Set in onCreateView. The binding getter below throws a NullPointerException if it is read
     * before then.
     */
    private var _binding: OnboardingArtistSearchBinding? = null

    private val binding: OnboardingArtistSearchBinding
        get() = _binding!!

    /**
     * Created lazily on first access through a factory that needs requireContext(), so the
     * fragment must be attached by the time it is first read.
     */
    private val viewModel by viewModels<ArtistSearchViewModel>(
        factoryProducer = {
            ArtistSearchViewModelFactory(requireContext())
        }
    )

    override fun getToolbarOptions(): ToolbarOptions {
        return ToolbarOptions.getDefaultOptions()
    }

    override fun getAnalyticsTitle(): String {
        return FizyUtils.getTurkishString(R.string.firebase_screen_name_onboarding_search)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = OnboardingArtistSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Styles the search field and attaches the query listener before the lists and collectors
        // are set up.
        updateSearchView()

        // Closes the search by asking the parent to remove this fragment. The cast throws if the
        // parent is not an OnBoardingContainerFragment.
        binding.searchIcon.setOnClickListener {
            (parentFragment as OnBoardingContainerFragment).removeSearchFragment()
        }

        binding.artistList.run {
            adapter = ArtistListAdapter(ArtistSelection.getOrCreateInstance())
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(TopSpacingDecoration(context.resources.getDimensionPixelOffset(R.dimen.space_standart)))
        }

        binding.selectedArtists.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = ArtistDiffAdapter(ArtistSelection.getOrCreateInstance())
            addItemDecoration(HalfSpacingDecoration(context.resources.getDimensionPixelOffset(R.dimen.space_standart)))
        }

        // Each flow gets its own coroutine because collect suspends for as long as the flow emits.
        // lifecycleScope cancels both coroutines when the fragment is destroyed.
        lifecycleScope.launch {
            ArtistSelection.getOrCreateInstance().getSelectedArtistsFlow().collect(ArtistListCollector(this@OnBoardingArtistSearchFragment))
        }

        lifecycleScope.launch {
            viewModel.uiState.collect(SearchStateCollector(this@OnBoardingArtistSearchFragment))
        }

        sendAnalytics()
    }

    override fun sendAnalytics() {
        val screenName = getAnalyticsTitle()

        sendFirebaseScreenView(screenName)

        AnalyticsManagerV1.sendScreenName(screenName, null)
    }

    private fun updateSearchView() {
        binding.searchView.run {
            setBackgroundColor(requireContext().getColorFromAttr(R.attr.fizySecondaryBgColor))
            // Lifts the SearchView's default width cap so the field can take the full available
            // width.
            maxWidth = Integer.MAX_VALUE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The autofill property only exists from API 26, so older devices skip it.
                importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
            }

            // The SearchView's inner views are found by library ids. Each lookup is null-checked
            // so a missing view is just skipped.
            val queryTextView = findViewById<EditText>(com.google.android.material.R.id.search_src_text)
            queryTextView?.setHintTextColor(requireContext().getColorFromAttr(R.attr.fizyPrimaryTextHintColor))
            queryTextView?.setTextColor(requireContext().getColorFromAttr(R.attr.fizyAccentColor))

            // Expanded and not iconified, so the text field is shown open right away instead of as
            // a search icon.
            onActionViewExpanded()
            setIconifiedByDefault(false)
            queryHint = requireContext().resources.getString(R.string.artist_search)

            val searchCloseButton = findViewById<ImageView>(com.google.android.material.R.id.search_close_btn)
            // Starts hidden. SearchQueryListener shows it once the query is non-empty and hides it
            // again when the query is cleared.
            searchCloseButton?.visibility = View.GONE
            searchCloseButton?.setColorFilter(requireContext().getColorFromAttr(R.attr.fizyAccentColor))

            val editFrame = findViewById<View>(com.google.android.material.R.id.search_edit_frame)
            (editFrame?.layoutParams as? LinearLayout.LayoutParams)?.run {
                leftMargin = 0
            }

            val magIcon = findViewById<View>(com.google.android.material.R.id.search_mag_icon)
            (magIcon as? ImageView)?.run {
                visibility = View.GONE
                // The magnifier is both hidden and given no drawable, while its padding and margin
                // are still set from dimensions.
                setImageResource(0)
                setPadding(0, this@OnBoardingArtistSearchFragment.resources.getDimensionPixelOffset(R.dimen.toolbar_icon_padding), 0,
                    this@OnBoardingArtistSearchFragment.resources.getDimensionPixelOffset(R.dimen.toolbar_icon_padding))
                (magIcon.layoutParams as? LinearLayout.LayoutParams)?.run {
                    leftMargin = this@OnBoardingArtistSearchFragment.resources.getDimensionPixelOffset(R.dimen.space_small)
                }
            }

            // The algorithm name is read once when the view is set up, so a later remote config
            // change only applies after the view is rebuilt.
            val algorithm = RemoteConfigManager.searchAlgorithm.name
            setOnQueryTextListener(SearchQueryListener(searchCloseButton, this@OnBoardingArtistSearchFragment, algorithm))
        }
    }

    /**
     * Hides the selected-artists strip when nothing is picked. Otherwise it shows the strip and
     * scrolls back to the first item.
     */
    private fun updateSelectionAdapter(artists: List<Artist>) {
        (binding.selectedArtists.adapter as ArtistDiffAdapter).submitList(artists)

        if (artists.isEmpty()) {
            binding.selectedArtists.visibility = View.GONE
        } else {
            if (binding.selectedArtists.visibility != View.VISIBLE) {
                binding.selectedArtists.visibility = View.VISIBLE
            }

            // Posted so the scroll runs after pending view work rather than at once, when the
            // submitted list may not be laid out yet.
            binding.selectedArtists.post {
                binding.selectedArtists.scrollToPosition(0)
            }
        }
    }

    /**
     * On every emitted selection, updates the selected strip and refreshes the result list with
     * the same artists.
     */
    private class ArtistListCollector(private val fragment: OnBoardingArtistSearchFragment) : FlowCollector<List<Artist>> {
        override suspend fun emit(value: List<Artist>) {
            updateArtists(value)
        }

        private suspend fun updateArtists(artists: List<Artist>) {
            fragment.updateSelectionAdapter(artists)
            (fragment.binding.artistList.adapter as ArtistListAdapter).refresh(artists)
        }
    }

    private class SearchStateCollector(private val fragment: OnBoardingArtistSearchFragment) : FlowCollector<ResultState> {
        override suspend fun emit(value: ResultState) {
            handleSearchState(value)
        }

        private suspend fun handleSearchState(state: ResultState) {
            // Success with no artists shows noResponseView, and Success with artists hides both
            // status views. Loading clears the list and shows emptyView. Any other state leaves
            // the views unchanged.
            if (state is ResultState.Success<*>) {
                @Suppress("UNCHECKED_CAST")
                val artists = state.value as List<Artist>
                (fragment.binding.artistList.adapter as ArtistListAdapter).setArtists(artists)

                if (artists.isEmpty()) {
                    fragment.binding.noResponseView.visibility = View.VISIBLE
                    fragment.binding.emptyView.visibility = View.GONE
                } else {
                    fragment.binding.emptyView.visibility = View.GONE
                    fragment.binding.noResponseView.visibility = View.GONE
                }
            } else if (state is ResultState.Loading) {
                (fragment.binding.artistList.adapter as ArtistListAdapter).setArtists(emptyList())
                fragment.binding.emptyView.visibility = View.VISIBLE
                fragment.binding.noResponseView.visibility = View.GONE
            }
        }
    }

    private class SearchQueryListener constructor(private val searchCloseButton: ImageView?, private val fragment: OnBoardingArtistSearchFragment, private val algorithm: String) : SearchQueryTextListener() {
        override fun onQueryUpdated(query: String) {
            // Clearing the query hides the close button and cancels any running search.
            if (TextUtils.isEmpty(query)) {
                searchCloseButton?.visibility = View.GONE
                fragment.viewModel.cancelSearch()
            } else {
                // The "elastic" search backend accepts any non-empty query; others need more than two characters
                val minChars = if (algorithm == "elastic") 0 else 2
                // For example, with "elastic", "a" has length 1 > 0 and searches. With any other
                // algorithm, "ab" (2) cancels and "abc" (3) searches.
                if (query.length > minChars) {
                    fragment.viewModel.search(query)
                } else {
                    fragment.viewModel.cancelSearch()
                }

                // Shown for every non-empty query, even when the query was too short to search.
                searchCloseButton?.visibility = View.VISIBLE
            }
        }
    }
}

// Resolves a color attribute against this context's theme.
private fun Context.getColorFromAttr(attr: Int): Int {
    val typedValue = TypedValue()
    // Passing true follows references to the final value. If the attribute does not resolve, data
    // keeps its default and 0 is returned.
    theme.resolveAttribute(attr, typedValue, true)
    return typedValue.data
}
