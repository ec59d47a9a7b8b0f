/*
 * Shows the user's followed artists as a list that can be searched, sorted and edited to remove
 * entries. Setup runs in three steps: onCreateView inflates the binding and wires the search,
 * clear and sort controls, onViewCreated sets the FollowedArtistsChunk as binding.viewModel, and
 * onActivityCreated creates the ArtistViewModel, starts loading and observes its artist list.
 * ArtistViewModel owns loading, filtering, sorting and removal, while the chunk receives the
 * resulting list and drives the adapter and empty state. The chosen sort option id is stored under
 * a fixed key and reapplied on the next creation.
 */
package com.sysabex.gncplay.view.fragment.mymusic.artists


import com.sysabex.gncplay.util.FizyUtils
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.album.AlbumListViewModel
import app.artists2.ArtistViewModel
import app.artists2.ArtistViewModelFactory
import app.databinding.SearchLayoutBase
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.util.KeyboardHidingScrollListener
import com.sysabex.gncplay.util.SimpleTextWatcher
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter
import com.sysabex.gncplay.view.dialogs.order.SelectOption
import com.sysabex.gncplay.view.fragment.artist.ArtistMainFragment
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import com.sysabex.model.Artist
import followedartists.FollowedArtistsChunk
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import ui.order.dialogs.SingleSelectOptionsDialog
import ui.order.dialogs.SingleSelectOptionsListener
import ui.order.dialogs.toArtistSelector

class FollowedArtistFragment : BaseScreenFragment(),
    BaseRecyclerAdapter.DeleteListener<Artist>,
    BaseRecyclerAdapter.ItemListener<Artist>,
    AlbumListViewModel.EmptyStateListener,
    SingleSelectOptionsListener {

    /**
     * Stays null until onActivityCreated runs, so the text watcher and refresh only forward calls
     * once it exists.
     */
    var artistsViewModel: ArtistViewModel? = null
        private set

    lateinit var binding: SearchLayoutBase
    /**
     * Zero means no sort choice has been stored, and the view model's default order is kept.
     */
    private var selectedFilterId: Int = 0

    override fun getToolbarOptions(): ToolbarOptions {
        val builder = ToolbarOptions.Builder()
            .setTitle(getString(R.string.my_following_artists))
            .setBackVisible(false)
            .setSearchVisible(false)

        // The edit menu item is only offered while the list has items and the empty state is hidden
        if (binding.viewModel!!.hasItems() && binding.viewModel!!.getEmptyVisibility().get() != View.VISIBLE) {
            // The menu item's title holds the edit state: while it reads the edit label, a tap
            // switches to the finish label and turns edit mode on, and otherwise edit mode is
            // turned off.
            builder.addMenuItemListener(R.id.action_edit) { menuItem ->
                if (requireContext().getString(R.string.list_view_edit) == menuItem.title) {
                    menuItem.title = requireContext().getString(R.string.action_finish)
                    binding.viewModel!!.updateAdapterState(true, true)
                } else {
                    binding.viewModel!!.updateAdapterState(false, true)
                    menuItem.title = requireContext().getString(R.string.list_view_edit)
                }
                false
            }
        }
        return builder.build()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setMiniPlayerPadding(binding.rvMyArtists)

        val factory = ArtistViewModelFactory(requireContext())
        // The provider scopes the view model to this fragment, so it outlives configuration
        // changes.
        artistsViewModel = ViewModelProvider(this, factory)[ArtistViewModel::class.java]

        artistsViewModel?.let { that ->
            that.loadArtists()
            // An empty list only counts as empty once the chunk is no longer loading. Then the app
            // bar collapses and the list is hidden, otherwise the list is shown, and the chunk
            // receives the data in both cases.
            that.getArtists().observe(viewLifecycleOwner, FunctionObserver {
                if (binding.viewModel != null) {
                    if (!binding.viewModel!!.isLoading() && it.isEmpty()) {
                        binding.appBar.setExpanded(false)
                        binding.rvMyArtists.visibility = View.GONE
                    } else {
                        binding.rvMyArtists.visibility = View.VISIBLE
                    }

                    binding.viewModel?.setArtists(it)
                }
            })

            // A stored id of 0 is skipped. An id with no matching option returns null and leaves
            // the current order in place.
            selectedFilterId = FizyUtils.getIntValue(STORE_VALUE)
            if (selectedFilterId != 0) {
                val option =
                    SingleSelectOptionsDialog.getOptionById(requireContext(), selectedFilterId)
                if (option != null) {
                    that.setSortOrder(option.toArtistSelector())
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_myartists, container, false)
        binding.rvMyArtists.itemAnimator = null
        binding.rvMyArtists.addOnScrollListener(KeyboardHidingScrollListener())
        // Returning true consumes the long press, so the field's default long-click handling does
        // not run.
        binding.searchEditText.setOnLongClickListener { true }
        binding.clear.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                binding.searchEditText.setText("")
            }
        })
        binding.searchEditText.addTextChangedListener(object : SimpleTextWatcher() {
            // Each edit updates three things: the clear button shows only for non-empty text, the
            // chunk is marked loading while text is present, and the text becomes the artist
            // filter. For example, typing "a" shows the button and filters by "a", and clearing
            // the field hides it.
            override fun afterTextChanged(s: Editable) {
                if (s.toString().isEmpty()) {
                    binding.clear.visibility = View.GONE
                } else {
                    binding.clear.visibility = View.VISIBLE
                }
                if (binding.viewModel != null) {
                    binding.viewModel?.setLoading(s.toString().length > 0)
                }
                if (artistsViewModel != null) {
                    artistsViewModel?.setFilter(s.toString())
                }
            }
        })
        binding.ivOrderType.setOnClickListener {
            // The dialog is shown only while the fragment is attached, because it needs a context
            // and the child fragment manager.
            if (context != null && isAdded && !isDetached) {
                val options =
                    SingleSelectOptionsDialog.getOptions(requireContext(), selectedFilterId)
                val dialog = SingleSelectOptionsDialog.newInstance(options)
                dialog.show(childFragmentManager, dialog.javaClass.name)
            }
        }
        return binding.root
    }

    override fun onShowAllClick(artists: ArrayList<Artist>?) {

    }

    override fun onSingleSelectClick(filterType: SelectOption) {
        // The sort is applied at once and then stored, so onActivityCreated restores it next time.
        selectedFilterId = filterType.id
        artistsViewModel?.setSortOrder(filterType.toArtistSelector())
        FizyUtils.storeValue(STORE_VALUE, selectedFilterId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewModel = FollowedArtistsChunk(requireContext(), this, this, this)
        setToolbar(binding.toolbar)
        sendAnalytics()
    }
    
    override fun getAnalyticsTitle(): String? {
        return FizyUtils.getTurkishString(R.string.firebase_screen_name_my_music_artists)
    }

    /**
     * Reloading goes through the same LiveData, so the observer above updates the list.
     */
    override fun refresh() {
        if (artistsViewModel != null) {
            artistsViewModel?.loadArtists()
        }
    }

    override fun sendAnalytics() {
        val title = analyticsTitle
        if (title != null) {
            sendFirebaseScreenView(title)
            AnalyticsManagerV1.sendScreenName(title,null)
        }
    }

    /**
     * Rebinding the toolbar re-runs getToolbarOptions, so the edit item appears or disappears as
     * the empty state changes.
     */
    override fun updateForEmptyState() {
        if (isAdded && !isDetached) {
            binding.toolbar.bindToolbarOptions(toolbarOptions)
        }
    }

    /**
     * A null artist is ignored. Otherwise the artist is removed through the view model, which
     * pushes the updated list to the observer.
     */
    override fun onClickDelete(position: Int, artist: Artist?) {
        if (artist != null)
            artistsViewModel?.removeArtist(artist)
    }

    override fun onItemClick(position: Int, artist: Artist?) {
        artist?.let {
            // Opens the artist screen added on top of this one, and the back stack returns here.
            showFragment(
                FragmentConfig.FragmentTransactionBuilder(requireContext())
                    .setFragment(
                        ArtistMainFragment.newInstance(
                            it.id,
                            it.name
                        )
                    )
                    .setTransactionType(TransactionType.ADD)
                    .setAddToBackStack(true)
                    .build()
            )
        }
    }

    companion object {

        /**
         * Key under which the selected sort option id is persisted.
         */
        private const val STORE_VALUE = "my_list_artists"
    }
}
