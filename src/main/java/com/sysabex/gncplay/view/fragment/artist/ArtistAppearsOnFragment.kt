/*
 * Shows the albums an artist appears on, as a list filled by an ArtistAlbumsViewModel that is
 * bound to the inflated layout. create() puts the artist id in the arguments, and onViewCreated
 * reads it back and starts the load. The view model gets this fragment as its item listener, so a
 * tapped album comes back to onItemClick and opens the album detail screen. onDestroyView releases
 * the view model.
 */
package com.sysabex.gncplay.view.fragment.artist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter
import com.sysabex.gncplay.view.fragment.album.AlbumDetailFragment
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import com.sysabex.model.Album
import app.databinding.BaseSectionBinding
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import app.album.ArtistAlbumsViewModel

class ArtistAppearsOnFragment : BaseScreenFragment(), BaseRecyclerAdapter.ItemListener<Album> {

    /**
     * Assigned only in onViewCreated; reading it earlier throws.
     */
    private lateinit var artistId: String

    lateinit var binding: BaseSectionBinding

    override fun getToolbarOptions(): ToolbarOptions = ToolbarOptions.Builder()
        .setTransparent(false)
        .setSearchVisible(false)
        .setTitle(getString(R.string.appearson_albums))
        .build()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The cast needs the layout's generated binding to be a BaseSectionBinding, or inflation
        // fails with a ClassCastException.
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_artist_appearson_album, container, false) as BaseSectionBinding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Guards the case where onCreateView never assigned the binding.
        if (::binding.isInitialized) {
            binding.viewModel?.apply {
                release()

                // Runs inside apply, so scroll listeners are cleared only when a view model was
                // set.
                binding.recyclerView.clearOnScrollListeners()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is bound before the load call because that call goes through
        // binding.viewModel.
        binding.viewModel = ArtistAlbumsViewModel(requireContext(), this)
        // If the argument is missing, the null fails the cast to a non-null String and throws.
        artistId = arguments?.getString("extra.artist.id") as String

        binding.viewModel?.loadArtistAppearances(artistId)
    }

    override fun sendAnalytics() {}

    override fun onItemClick(index: Int, album: Album) {
        // ADD keeps this list beneath the album detail screen rather than replacing it.
        val transaction = FragmentConfig.Builder(context)
            .setFragment(AlbumDetailFragment.newInstance(album))
            .setTransactionType(TransactionType.ADD)
            .build()

        showFragment(transaction)
    }

    override fun onShowAllClick(items: ArrayList<Album>?) {}

    companion object {
        @JvmStatic
        fun create(artistId: String): ArtistAppearsOnFragment {
            val bundle = Bundle()
            // The key has to match the one read in onViewCreated.
            bundle.putString("extra.artist.id", artistId)

            return ArtistAppearsOnFragment().apply {
                arguments = bundle
            }
        }
    }
}
