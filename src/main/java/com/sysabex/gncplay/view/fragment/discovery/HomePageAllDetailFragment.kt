/*
 * Shows a section's full list of playlists as a grid and loads more as the user scrolls.
 * newInstance packs title, analytics name, page count, initial list, type and container into the
 * arguments, and onCreate passes that bundle to the view model. onViewCreated builds the grid and
 * observes the view model's playlists() LiveData, and a scroll listener calls loadMore. Tapping a
 * playlist adds a detail fragment on top of this one.
 */
package com.sysabex.gncplay.view.fragment.discovery

import adapters.HomePageAllDetailAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import com.sysabex.gncplay.view.fragment.base.BaseFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.model.Playlist
import com.sysabex.model.api.ContainerConstant
import com.sysabex.model.api.ContainerConstants
import databinding.HomePageAllDetailBinding
import app.ui.decor.GridSpacingDecoration
import pagination.PaginationScrollListener
import app.paging.PageBindingAdapters
import viewmodel.HomePageAllDetailViewModel
import viewmodel.ViewModelFactory

class HomePageAllDetailFragment : BaseFragment(), HomePageAllDetailAdapter.PlaylistClickListener {

    companion object {

        /**
         * Keys for the bundle built in newInstance. The title, analytics name and container are
         * read back here, and the whole bundle is also passed to the view model.
         */
        private const val ARG_TITLE = "title.arg"
        private const val ARG_ANALYTICS_TITLE = "firebase.screen.name"
        private const val ARG_LIST = "all.playlist.arg"
        private const val ARG_NUMBER_OF_PAGE = "num.of.pages"
        private const val ARG_PLAYLIST_TYPE = "playlist.type"
        private const val ARG_CONTAINER_CONSTANT = "container.constant"

        @JvmStatic
        fun newInstance(title: String, screenName: String, numOfPages: Int, list: ArrayList<Playlist>?, playlistType: Int, containerConstant: ContainerConstant): HomePageAllDetailFragment {
            val bundle = Bundle()
            bundle.putString(ARG_TITLE, title)
            bundle.putString(ARG_ANALYTICS_TITLE, screenName)
            bundle.putInt(ARG_NUMBER_OF_PAGE, numOfPages)
            bundle.putInt(ARG_PLAYLIST_TYPE, playlistType)
            // A null list is stored as is; nothing here replaces it with an empty one.
            bundle.putParcelableArrayList(ARG_LIST, list)
            bundle.putParcelable(ARG_CONTAINER_CONSTANT, containerConstant)

            return HomePageAllDetailFragment().apply {
                arguments = bundle
            }
        }
    }

    private var _binding: HomePageAllDetailBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding
        get() = _binding!!

    /**
     * Falls back to "" when the arguments or the key are missing. Because it is lazy, the value is
     * read once and then cached.
     */
    private val _analyticsTitle: String by lazy { arguments?.getString(ARG_ANALYTICS_TITLE) ?: "" }
    override fun getAnalyticsTitle(): String = _analyticsTitle

    /**
     * A missing container falls back to ContainerConstants.EMPTY, and onItemClick passes its key
     * on to the detail screen.
     */
    private val _containerConstant: ContainerConstant by lazy { (arguments?.getParcelable<ContainerConstant>(ARG_CONTAINER_CONSTANT) ?: ContainerConstants.EMPTY) }
    override fun getContainerKey(): ContainerConstant = _containerConstant

    override fun getToolbarOptions(): ToolbarOptions {
            // Read from the arguments on every call; the title is null if the key was never set.
            val title = arguments?.getString(ARG_TITLE)
            return ToolbarOptions.Builder()
                .setTitle(title)
                .build()
        }

    lateinit var homePageAllDetailViewModel: HomePageAllDetailViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val context = requireContext()
        val factory = ViewModelFactory(context)
        // The provider is scoped to this fragment, so the same view model survives configuration
        // changes, and loadArguments runs again on each onCreate with the same bundle.
        homePageAllDetailViewModel = ViewModelProvider(this, factory).get(HomePageAllDetailViewModel::class.java)
        homePageAllDetailViewModel.loadArguments(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = HomePageAllDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Uses an ADD transaction, so this grid stays underneath, and passes this screen's container
     * key along with the playlist id.
     */
    override fun onItemClick(playlist: Playlist) {
        showFragment(FragmentConfig.Builder(context)
                .setFragment(NewSongListDetailFragment.createForPlaylistInContainer(playlist.id, containerKey.key))
                .setTransactionType(TransactionType.ADD)
                .build())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbar(binding.toolbar)

        // Starts empty; rows arrive only through the observer below.
        val adapter = HomePageAllDetailAdapter(arrayListOf(), this)
        val spanCount = PageBindingAdapters.computeItemsPerRowFromContext(context)
        val layoutManager = GridLayoutManager(context, spanCount, LinearLayoutManager.VERTICAL, false)
        // The grid and the spacing decoration get the same spanCount so the gaps line up with the
        // columns.
        val itemSpacingDecoration =  GridSpacingDecoration(requireContext(), spanCount)

        setMiniPlayerPadding(binding.recyclerView)

        binding.recyclerView.apply {
            this.adapter = adapter
            this.layoutManager = layoutManager
            addItemDecoration(itemSpacingDecoration)
        }
        // Uses viewLifecycleOwner so the observer goes away with the view in onDestroyView. Each
        // emission goes to setItems and the whole grid is redrawn.
        homePageAllDetailViewModel.playlists().observe(viewLifecycleOwner, Observer { list ->
            adapter.setItems(list)
            adapter.notifyDataSetChanged()
        })
        // Built with the grid's own layoutManager; onLoadMore just forwards to the view model.
        binding.recyclerView.addOnScrollListener(object : PaginationScrollListener(layoutManager) {
            override fun onLoadMore() {
                homePageAllDetailViewModel.loadMore()
            }

        })
        // Runs on every onViewCreated, so each time the view is recreated the screen is reported
        // again.
        sendAnalytics()
    }

    override fun sendAnalytics() {
        // The same analytics title goes to both Firebase and AnalyticsManagerV1; if it was missing
        // from the arguments, it is "".
        sendFirebaseScreenView(analyticsTitle)
        AnalyticsManagerV1.sendScreenName(analyticsTitle, null)
    }
}
