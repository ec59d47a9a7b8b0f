/*
 * Lists artists related to a given artist and opens the artist screen for the one that is tapped.
 * create() stores both the artist id and the artist name in the arguments. onViewCreated binds a
 * RelatedArtistsList view model with this fragment as its item listener, reads both values, and
 * loads related artists by id. The name is used only when an item is clicked. onDestroyView
 * releases the view model and clears the list's scroll listeners.
 */
package com.sysabex.gncplay.view.fragment.artist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import com.sysabex.model.Artist
import app.databinding.RecyclerSectionBinding
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import app.album.RelatedArtistsList

class ArtistRelatedFragment : BaseScreenFragment(), BaseRecyclerAdapter.ItemListener<Artist> {

    /**
     * Used only to start the load in onViewCreated.
     */
    private lateinit var relatedArtistId: String
    /**
     * Passed to the next artist screen on click; it is never shown by this fragment.
     */
    private lateinit var relatedArtistName: String

    lateinit var binding: RecyclerSectionBinding

    override fun getToolbarOptions(): ToolbarOptions = ToolbarOptions.Builder()
        .setTransparent(false)
        .setSearchVisible(false)
        .setTitle(getString(R.string.related_artist))
        .build()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The cast needs a RecyclerSectionBinding, or inflation throws.
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_artist_related, container, false) as RecyclerSectionBinding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (::binding.isInitialized) {
            binding.viewModel?.apply {
                release()

                // Inside apply, so this runs only when a view model is bound.
                binding.list.clearOnScrollListeners()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = RelatedArtistsList(requireContext(), this)
        // Both argument reads throw if their key is missing, because null cannot be cast to
        // String.
        relatedArtistId = arguments?.getString("extra.artist.id") as String
        relatedArtistName = arguments?.getString("extra.artist.name") as String

        binding.viewModel?.loadRelatedArtists(relatedArtistId)
    }

    override fun sendAnalytics() {}

    /**
     * The item may be null, and then the id and name passed on are null as well.
     */
    override fun onItemClick(index: Int, item: Artist?) {
        val transaction = FragmentConfig.Builder(context)
            .setFragment(
                ArtistMainFragment.newInstance(
                    item?.id,
                    item?.name,
                    relatedArtistName,
                    true
                )
            )
            .setTransactionType(TransactionType.ADD)
            .build()

        showFragment(transaction)
    }

    /**
     * Intentionally does nothing; this screen has no show-all action.
     */
    override fun onShowAllClick(items: ArrayList<Artist>?) {}

    companion object {
        @JvmStatic
        fun create(artistId: String, artistName: String): ArtistRelatedFragment {
            val bundle = Bundle().apply {
                putString("extra.artist.id", artistId)
                putString("extra.artist.name", artistName)
            }
            val fragment = ArtistRelatedFragment().apply {
                arguments = bundle
            }

            return fragment
        }
    }
}
