/*
 * Shows the user's saved podcast episodes in a list that can be searched and filtered, under a
 * collapsing toolbar. onCreateView inflates the binding and wires up the search box and filter
 * button. onViewCreated then installs an EpisodeListAdapter as the binding's view model, and
 * onActivityCreated creates EpisodesViewModel, starts the fetch, observes the episode list and
 * restores the saved filter. This order matters, because the observer and the toolbar code read
 * binding.viewModel, which exists only after onViewCreated. Item clicks, deletions, empty-state
 * changes and filter choices come back through the implemented listener interfaces and are
 * forwarded to EpisodesViewModel.
 */
package com.sysabex.gncplay.view.fragment.mymusic.episodes

import com.sysabex.gncplay.util.ResourceProviderImpl

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.util.KeyboardHidingScrollListener
import com.sysabex.gncplay.util.SimpleTextWatcher
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter
import com.sysabex.gncplay.view.dialogs.order.SelectOption
import com.sysabex.gncplay.view.fragment.base.BaseFragment
import com.sysabex.gncplay.view.fragment.podcast.episode.EpisodeDetailFragment
import com.sysabex.model.EpisodeWrapper
import app.databinding.CollapsingToolbarBinding
import app.sybetra.ui.EpisodeListAdapter
import app.album.AlbumListViewModel
import episodes.EpisodesViewModel
import episodes.ViewModelFactory
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import ui.order.dialogs.SingleSelectOptionsDialog
import ui.order.dialogs.SingleSelectOptionsListener
import ui.order.dialogs.toEpisodeSelector

class EpisodePlayListsFragment : BaseFragment(), BaseRecyclerAdapter.ItemListener<EpisodeWrapper>,
    BaseRecyclerAdapter.DeleteListener<EpisodeWrapper>, AlbumListViewModel.EmptyStateListener, SingleSelectOptionsListener {

    companion object {}

    lateinit var binding: CollapsingToolbarBinding
    var episodesViewModel: EpisodesViewModel? = null
        private set
    /**
     * Id of the chosen filter option, persisted under the key my_list_episodes; when a stored
     * value is restored, 0 is treated as no filter.
     */
    private var selectedFilterId: Int = 0

    override fun getAnalyticsTitle(): String? {
        return ResourceProviderImpl.getInstance().getString(R.string.mymusic_title_episode)
    }

    override fun getToolbarOptions(): ToolbarOptions {

        val toolbarOptionsBuilder = ToolbarOptions.Builder()
            .setTitle(getString(R.string.mymusic_title_episode))
            .setSearchVisible(false)
            .setBackVisible(false)
        // The edit menu item is added only when the adapter has items and its empty state is
        // hidden. Because binding.viewModel is dereferenced with !!, this must not run before
        // onViewCreated.
        if (binding.viewModel!!.hasItems() && binding.viewModel!!.emptyStateVisibility.get() != View.VISIBLE) {
            toolbarOptionsBuilder.addMenuItemListener(R.id.action_edit) { item ->
                if (requireContext().getString(R.string.list_view_edit) == item.title) {
                    item.title = requireContext().getString(R.string.action_finish)
                    binding.viewModel!!.setLoadingState(true, true)
                } else {
                    binding.viewModel!!.setLoadingState(false, true)
                    item.title = requireContext().getString(R.string.list_view_edit)
                }
                false
            }
        }
        return toolbarOptionsBuilder.build()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setMiniPlayerPadding(binding.recyclerView)

        val viewModelFactory = ViewModelFactory(requireContext())
        episodesViewModel =
            ViewModelProvider(this, viewModelFactory)
                .get(EpisodesViewModel::class.java)

        episodesViewModel?.let { viewModel ->
            viewModel.fetchEpisodes()

            // Before any search text is typed, an empty list collapses the app bar and hides the
            // list so the empty state can show. While a query is present, emptyStateSuppressed is
            // true, which keeps the list visible even when no episode matches.
            viewModel.getEpisodes().observe(viewLifecycleOwner, Observer { wrapperModelList ->
                binding.viewModel ?: return@Observer

                val isLoadedList = binding.viewModel!!.emptyStateSuppressed
                if (!isLoadedList && wrapperModelList.isEmpty()) {
                    binding.appBarLayout.setExpanded(false)
                    binding.recyclerView.visibility = View.GONE
                } else {
                    binding.recyclerView.visibility = View.VISIBLE
                }
                binding.viewModel?.setEpisodes(wrapperModelList)
            })

            // Restores the filter that onSingleSelectClick saved. An id with no matching option
            // leaves the view model's filter untouched.
            selectedFilterId = FizyUtils.getIntValue(
                "my_list_episodes"
            )

            if (selectedFilterId != 0) {
                val selectOption = SingleSelectOptionsDialog.getOptionById(requireContext(), selectedFilterId)

                selectOption?.let {
                    viewModel.setFilterType(
                        it.toEpisodeSelector()
                    )
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_mylist_episodes,
                container,
                false
            )


        binding.recyclerView.itemAnimator = null
        binding.recyclerView.addOnScrollListener(KeyboardHidingScrollListener())
        // Consumes long presses on the search field, so the field's default long-press handling
        // never runs.
        binding.searchInput.setOnLongClickListener { true }
        // Clearing the text fires the watcher below, which hides this button and resets the search
        // query.
        binding.imageView.setOnClickListener {
            binding.searchInput.setText("")
        }

        binding.searchInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                //clear text button visibility
                if (s.toString().isEmpty()) {
                    binding.imageView.setVisibility(View.GONE)
                } else {
                    binding.imageView.setVisibility(View.VISIBLE)
                }

                // Every edit, including clearing the box, updates the suppression flag that the
                // episode observer reads and re-runs the search with the full current text.
                binding.viewModel?.emptyStateSuppressed = s.toString().isNotEmpty()
                episodesViewModel?.setSearchQuery(s.toString())
            }
        })

        binding.imageView2.setOnClickListener {

            // The dialog is shown through childFragmentManager, so it is a child of this fragment,
            // which implements SingleSelectOptionsListener to receive the choice.
            if (context != null && isAdded && !isDetached) {
                val fragment = SingleSelectOptionsDialog.newInstance(
                    SingleSelectOptionsDialog.getOptions(
                        requireContext(),
                        selectedFilterId
                    )
                )
                fragment.show(childFragmentManager, fragment.javaClass.name)
            }
        }

        return binding.getRoot()
    }

    override fun onShowAllClick(list: ArrayList<EpisodeWrapper>?) {

    }

    override fun onItemClick(position: Int, episodeWrapper: EpisodeWrapper?) {

        // Null items are ignored. Otherwise the episode detail is added on top and put on the back
        // stack, so pressing back returns to this list.
        episodeWrapper ?: return

        val fragmentOptions = FragmentConfig.FragmentTransactionBuilder(requireContext())
            .setFragment(
                EpisodeDetailFragment.getInstance(
                    episodeWrapper.podcastId,
                    episodeWrapper.id
                )
            )
            .setTransactionType(TransactionType.ADD)
            .setAddToBackStack(true)
            .build()

        showFragment(fragmentOptions)
    }

    override fun onClickDelete(position: Int, episode: EpisodeWrapper?) {
        // The adapter is not changed here, so any change to the list has to arrive through the
        // getEpisodes observer.
        episode?.let { episodesViewModel?.deleteEpisode(it) }
    }

    /**
     * Applies the filter at once and stores its id, so the next onActivityCreated restores the
     * same choice.
     */
    override fun onSingleSelectClick(filterType: SelectOption) {
        selectedFilterId = filterType.id
        episodesViewModel?.setFilterType(
            filterType.toEpisodeSelector()
        )
        FizyUtils.storeValue(
            "my_list_episodes",
            selectedFilterId
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(
            EpisodeListAdapter(
                requireContext(), this, this, this
            )
        )
        setToolbar(binding.toolbar)
    }

    override fun refresh() {
        episodesViewModel?.fetchEpisodes()
    }

    override fun sendAnalytics() {
        getAnalyticsTitle()?.let {
            sendFirebaseScreenView(it)
            AnalyticsManagerV1.sendScreenName(it, null)
        }
    }

    /**
     * Rebinding recomputes getToolbarOptions, so the edit item appears or disappears along with
     * the empty state; nothing happens once the fragment is detached or not yet added.
     */
    override fun updateForEmptyState() {
        if (isAdded && !isDetached) {
            binding.toolbar.bindToolbarOptions(this.getToolbarOptions())
        }
    }
}
