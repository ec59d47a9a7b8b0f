/*
 * The fragment is the search landing screen: it shows a list and a search button, asks a view
 * model for result items and loads them, and opens detail screens when an item is clicked.
 * onCreateView creates the binding, onViewCreated attaches a MasterRecyclerAdapter, and
 * onActivityCreated, which runs after it, registers observers that cast and fill that adapter.
 * onDestroyView clears the binding. The clicked object's type picks a playlist, album or artist
 * screen, while the search button adds a separate search fragment on the back stack.
 */
package com.sysabex.gncplay.view.fragment.search.main

import com.sysabex.gncplay.util.FizyUtils


import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.databinding.SearchMainFragmentBinding
import com.sysabex.gncplay.recycler.MasterRecyclerAdapter
import com.sysabex.gncplay.recycler.util.SpaceItemDecoration
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import com.sysabex.gncplay.view.activity.base.BaseActivity
import com.sysabex.gncplay.view.fragment.album.AlbumDetailFragment
import com.sysabex.gncplay.view.fragment.artist.ArtistMainFragment
import com.sysabex.gncplay.view.fragment.base.BaseFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.gncplay.view.fragment.search.primary.SearchFragment
import com.sysabex.model.Album
import com.sysabex.model.Artist
import com.sysabex.model.Playlist
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview

@ExperimentalCoroutinesApi
@FlowPreview
class SearchMainFragmentNew : BaseFragment() {

    private var _binding: SearchMainFragmentBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    override fun getAnalyticsTitle(): String {
        // The same title feeds both screen-view calls in sendAnalytics.
        return FizyUtils.getTurkishString(R.string.firebase_screen_name_search_new)
    }

    override fun getToolbarOptions(): ToolbarOptions {
        return ToolbarOptions.Builder().apply {
            setTitle(getString(R.string.tabmenu_search))
            setTransparent(false)
            setScrollBelowToolbar(false)
        }.build()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (requireActivity() as BaseActivity).refreshToolbar(toolbarOptions)

        val context = requireContext()

        // Scoped to this fragment, so the same view model instance is returned if this runs again
        // for a recreated view.
        val viewModel =
            ViewModelProvider(this, SearchViewModelFactory(context)).get(SearchViewModel::class.java)

        // The cast depends on onViewCreated having already set a MasterRecyclerAdapter, and
        // observing with viewLifecycleOwner stops updates once the view, and with it the binding,
        // is gone.
        viewModel.getResults().observe(viewLifecycleOwner) {
            (binding.recyclerView.adapter as MasterRecyclerAdapter).setItems(it)
        }

        viewModel.getClickEvent().observe(viewLifecycleOwner) {
            // A null content is skipped entirely, with no analytics and no navigation.
            val content = it.getContentIfNotHandled()
            // The builders below need a non-null context, so nothing is opened once the fragment
            // has lost its activity.
            if (content != null && this@SearchMainFragmentNew.context != null && isAdded && !isDetached) {
                // Sent for every non-null content, including objects that match none of the three
                // types checked below.
                AnalyticsManagerV1.sendCustomSearchEvent(content)
                (content.any as? Playlist)?.let { playlist ->
                    showFragment(
                        FragmentConfig.Builder(this@SearchMainFragmentNew.context).apply {
                            // Playlist is tried first, then Album, then Artist; content of any
                            // other type opens no screen.
                            setFragment(
                                NewSongListDetailFragment.getInstance(playlist.id)
                            )
                            // Unlike the search button, these detail screens are added without
                            // setAddToBackStack.
                            setTransactionType(TransactionType.ADD)
                        }.build()
                    )
                } ?: (content.any as? Album)?.let { album ->
                    showFragment(
                        FragmentConfig.Builder(this@SearchMainFragmentNew.context).apply {
                            setFragment(
                                AlbumDetailFragment.newInstanceByAlbumId(album.id)
                            )
                            setTransactionType(TransactionType.ADD)
                        }.build()
                    )
                } ?: (content.any as? Artist)?.let { artist ->
                    showFragment(
                        FragmentConfig.Builder(this@SearchMainFragmentNew.context).apply {
                            setFragment(
                                ArtistMainFragment.newInstance(
                                    artist.id,
                                    artist.name
                                )
                            )
                            setTransactionType(TransactionType.ADD)
                        }.build()
                    )
                }
            }
        }

        // Called after both observers are registered, so the observers are in place before loading
        // starts.
        viewModel.load()

    }

    /**
     * The toolbar is refreshed here as well as in onActivityCreated.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        (requireActivity() as BaseActivity).refreshToolbar(toolbarOptions)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        _binding = SearchMainFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the old view hierarchy be released while the fragment
        // instance lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.apply {
            adapter = MasterRecyclerAdapter()
            layoutManager = LinearLayoutManager(this.context)
            // The value 16 is passed to SpaceItemDecoration unchanged.
            addItemDecoration(SpaceItemDecoration(16))
        }

        binding.searchButton.setOnClickListener {
            showFragment(
                FragmentConfig.Builder(context).apply {
                    setFragment(SearchFragment.newInstance())
                    // Putting the search screen on the back stack lets Back return to this screen.
                    setAddToBackStack(true)
                    setTransactionType(TransactionType.ADD)
                }.build()
            )
        }
    }

    override fun sendAnalytics() {
        val analyticsTitle = getAnalyticsTitle()
        sendFirebaseScreenView(analyticsTitle)
        // The second argument is passed as null.
        AnalyticsManagerV1.sendScreenName(
            analyticsTitle,
            null
        )
    }

    companion object {

        @JvmStatic
        fun newInstance(): SearchMainFragmentNew = SearchMainFragmentNew()

    }

}
