/*
 * Shows the user's podcast list with text filtering, a persisted sort order, edit mode and
 * navigation to a podcast's detail screen. onCreateView inflates the binding and wires the search
 * box and order button. onViewCreated attaches the list section. onActivityCreated creates
 * PodcastViewModel, fetches the list and feeds each emitted list into the binding's list view
 * model. The search text, the sort dialog result, delete clicks and refresh all go through the
 * stored podcastsViewModel. The selected sort id is kept in selectedFilterId and saved under
 * "my_list_podcasts".
 */
package com.sysabex.gncplay.view.fragment.mymusic.podcasts


import com.sysabex.gncplay.util.FizyUtils
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.util.KeyboardHidingScrollListener
import com.sysabex.gncplay.util.SimpleTextWatcher
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter
import com.sysabex.gncplay.view.dialogs.order.SelectOption
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import com.sysabex.gncplay.view.fragment.podcast.PodcastDetailFragment
import com.sysabex.model.Podcast
import app.databinding.CollapsingSearchBinding
import view.mylist.MyPodcastsSection
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import ui.order.dialogs.SingleSelectOptionsDialog
import ui.order.dialogs.SingleSelectOptionsListener
import ui.order.dialogs.toPodcastSelector
import podcast.viewmodel.PodcastViewModel
import podcast.viewmodel.PodcastViewModelFactory
import app.album.AlbumListViewModel
import java.util.ArrayList

class PodcastsFragment : BaseScreenFragment(),
    BaseRecyclerAdapter.ItemListener<Podcast>,
    BaseRecyclerAdapter.DeleteListener<Podcast>,
    AlbumListViewModel.EmptyStateListener,
    SingleSelectOptionsListener {

    /**
     * 0 means no sort choice has been made. In that case onActivityCreated skips restoring a sort.
     */
    private var selectedFilterId = 0
    var podcastsViewModel: PodcastViewModel? = null
        private set
    lateinit var binding: CollapsingSearchBinding

    override fun getToolbarOptions(): ToolbarOptions {
        val builder = ToolbarOptions.Builder()
                .setTitle(getString(R.string.mymusic_title_podcast))
                .setBackVisible(false)
                .setMenuVisible(false)
        // Edit action is only offered while the list has visible items
        if (binding.listViewModel!!.hasItems() && binding.listViewModel!!.emptyVisibility.get() != View.VISIBLE) {
            builder.addMenuItemListener(R.id.action_edit) { item ->
                if (requireContext().getString(R.string.list_view_edit) == item.title) {
                    item.title = requireContext().getString(R.string.action_finish)
                    binding.listViewModel!!.updateAdapterState(true, true)
                } else {
                    binding.listViewModel!!.updateAdapterState(false, true)
                    item.title = requireContext().getString(R.string.list_view_edit)
                }
                false
            }
        }
        return builder.build()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setMiniPlayerPadding(binding.rvPodcasts)

        val context = requireContext()
        val factory = PodcastViewModelFactory(context)
        // Stores the instance in the property so the listeners set up earlier in onCreateView can
        // reach it. Until this runs, their ?. calls on podcastsViewModel do nothing.
        val podcastsViewModel = ViewModelProvider(this, factory).get(PodcastViewModel::class.java).apply {
            this@PodcastsFragment.podcastsViewModel = this
        }

        podcastsViewModel.fetchPodcasts()

        val podcastsLiveData = podcastsViewModel.getPodcasts()
        podcastsLiveData.observe(viewLifecycleOwner) { podcasts ->
            binding.listViewModel?.let {
                // The list is collapsed and hidden only for an empty result with no filter text.
                // An empty search result keeps the list visible, so the user can still edit the
                // query.
                if (!binding.listViewModel!!.isFilterActive && podcasts.isEmpty()) {
                    binding.appBar.setExpanded(false)
                    binding.rvPodcasts.visibility = View.GONE
                } else {
                    binding.rvPodcasts.visibility = View.VISIBLE
                }
                binding.listViewModel?.setPodcasts(podcasts!!)
            }
        }

        // Reads the value that onSingleSelectClick writes, so a sort choice survives recreation of
        // the screen.
        selectedFilterId = FizyUtils.getIntValue("my_list_podcasts")

        // Restore the last chosen sort order
        if (selectedFilterId != 0) {
            // If no option matches the stored id, the call yields null and no sort is applied.
            SingleSelectOptionsDialog.getOptionById(context, selectedFilterId)?.let {
                podcastsViewModel.sortPodcasts(it.toPodcastSelector())
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mylist_podcasts, container, false)
        binding.let {
            // Turns off item change animations for this list.
            it.rvPodcasts.itemAnimator = null
            it.rvPodcasts.addOnScrollListener(KeyboardHidingScrollListener())
            // Returning true consumes the long press, so the field shows no default long-press
            // action.
            it.searchEditText.setOnLongClickListener { true }
            it.clearButton.setOnClickListener {
                // Clearing the text fires afterTextChanged with an empty string. That hides this
                // button, clears isFilterActive and removes the filter.
                binding.searchEditText.setText("")
            }
            it.searchEditText.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    binding.let {
                        when (s.toString().length) {
                            0 -> it.clearButton.visibility = View.GONE
                            else -> it.clearButton.visibility = View.VISIBLE
                        }
                        // The flag is set before filterPodcasts runs, so the observer's empty-list
                        // check sees the current filter state.
                        it.listViewModel?.isFilterActive = s.toString().length > 0
                    }
                    podcastsViewModel?.filterPodcasts(s.toString())
                }
            })
            it.orderTypeView.setOnClickListener {
                // requireContext() would throw if a click arrived while the fragment is not
                // attached.
                if (context == null || !isAdded || isDetached) return@setOnClickListener
                requireContext().let {
                    // The options are built with the current selectedFilterId.
                    val singleSelectOptionsDialog = SingleSelectOptionsDialog.newInstance(
                        SingleSelectOptionsDialog.getOptions(it, selectedFilterId))
                    singleSelectOptionsDialog.show(childFragmentManager, singleSelectOptionsDialog.javaClass.name)
                }
            }
        }
        return binding.root
    }

    override fun onShowAllClick(podcasts: ArrayList<Podcast>?) {
    }

    override fun onSingleSelectClick(filterType: SelectOption) {
        // Updates the in-memory id, applies the sort, then persists the id under the key read in
        // onActivityCreated.
        selectedFilterId = filterType.id
        podcastsViewModel?.sortPodcasts(filterType.toPodcastSelector())
        FizyUtils.storeValue("my_list_podcasts", selectedFilterId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This fragment is passed for all three listener parameters. It implements the item,
        // delete and empty-state listener interfaces that the section calls back into.
        binding.setSearchViewModel(MyPodcastsSection(requireContext(), this@PodcastsFragment,
            this@PodcastsFragment, this@PodcastsFragment))

        setToolbar(binding.toolbar)
    }

    companion object {}

    override fun refresh() {
        // Re-runs the same fetch as onActivityCreated. The new list arrives through the existing
        // observer.
        podcastsViewModel?.fetchPodcasts()
    }

    override fun sendAnalytics() {
        // Nothing is sent when the title is null.
        getAnalyticsTitle()?.let {
            sendFirebaseScreenView(it)
            AnalyticsManagerV1.sendScreenName(it, null)
        }
    }

    override fun updateForEmptyState() {
        if (isAdded && !isDetached) {
            // Rebuilds the toolbar so the edit item appears or disappears as the list's item and
            // empty state change.
            binding.toolbar.bindToolbarOptions(getToolbarOptions())
        }
    }

    override fun onClickDelete(position: Int, podcast: Podcast?) {
        // A null podcast is ignored in both click handlers.
        if (podcast != null) {
            podcastsViewModel?.removeLikedPodcast(podcast)
        }
    }

    override fun onItemClick(position: Int, podcast: Podcast?) {
        if (podcast != null) {
            // ADD with back stack keeps this screen underneath, so going back returns to the list
            // with its filter and sort intact.
            showFragment(FragmentConfig.FragmentTransactionBuilder(requireContext())
                .setFragment(PodcastDetailFragment.newInstance(podcast.id))
                .setTransactionType(TransactionType.ADD)
                .setAddToBackStack(true)
                .build())
        }
    }

    override fun getAnalyticsTitle(): String? {
        return FizyUtils.getTurkishString(R.string.mymusic_title_podcast)
    }
}
