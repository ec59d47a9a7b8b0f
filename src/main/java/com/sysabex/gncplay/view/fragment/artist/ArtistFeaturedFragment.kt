/*
 * Shows an artist's featured album through a FeaturedAlbumViewModel bound to the inflated cover
 * layout. newInstance stores the artist id in the arguments, and onViewCreated creates the view
 * model and asks it to load that id. A click arrives as a function reference to onItemClick, which
 * sends an analytics event and then opens the album detail screen. onDestroyView releases the view
 * model.
 */
package com.sysabex.gncplay.view.fragment.artist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.view.fragment.album.AlbumDetailFragment
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import com.sysabex.model.Album
import app.databinding.ImageCoverBinding
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import app.album.FeaturedAlbumViewModel

class ArtistFeaturedFragment : BaseScreenFragment() {

    lateinit var binding: ImageCoverBinding

    /**
     * Read on first access, which is the load call in onViewCreated; it throws if the fragment has
     * no arguments or the key is absent.
     */
    private val artistId: String by lazy {
        requireArguments().getString("extra.artist.id")!!
    }

    override fun getToolbarOptions(): ToolbarOptions = ToolbarOptions.getDefaultOptions()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout's binding must be an ImageCoverBinding, or the cast throws.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_artist_featured_albums,
            container, false
        ) as ImageCoverBinding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (::binding.isInitialized) {
            // Only release is called here; no scroll listeners are cleared, unlike the list
            // screens.
            binding.viewModel?.release()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel =
            FeaturedAlbumViewModel(requireContext(), ::onItemClick)
        binding.viewModel!!.loadFeaturedAlbum(artistId)
    }

    override fun sendAnalytics() {}

    fun onItemClick(album: Album) {
        // The analytics event is sent before navigation, so it is recorded even if showing the
        // fragment fails.
        AnalyticsManagerV1.sendNewestAlbumClick(album)

        val transaction = FragmentConfig.Builder(context)
            .setFragment(AlbumDetailFragment.newInstance(album))
            .setTransactionType(TransactionType.ADD)
            .build()

        showFragment(transaction)
    }

    companion object {
        @JvmStatic
        fun newInstance(artistId: String): ArtistFeaturedFragment {
            val fragment = ArtistFeaturedFragment()
            val bundle = Bundle().apply {
                putString("extra.artist.id", artistId)
            }
            fragment.arguments = bundle

            return fragment
        }
    }
}
