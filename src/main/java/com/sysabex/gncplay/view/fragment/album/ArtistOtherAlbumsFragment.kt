/*
 * Shows a carousel of the other albums by the artist of a given album, either as a short embedded
 * list or, in mode 1, as a standalone screen with its own toolbar. newInstance packs the mode,
 * item limit and album into the arguments, and onViewCreated reads them back to build an
 * AlbumCarousel and start loading. The carousel's visibility observable is watched so that a
 * parent fragment implementing ArtistOtherAlbumsListener hears about each change, and
 * onDestroyView undoes that registration and releases the carousel. Tapping an album opens its
 * detail screen, while "show all" opens this fragment again in mode 1.
 */
package com.sysabex.gncplay.view.fragment.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import app.album.AlbumCarousel
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter
import com.sysabex.gncplay.view.fragment.base.ShortLongModeFragment
import com.sysabex.model.Album
import app.databinding.ToolbarRecyclerBinding3
import kotlin.jvm.JvmStatic
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType

class ArtistOtherAlbumsFragment : ShortLongModeFragment(), BaseRecyclerAdapter.ItemListener<Album> {
    private lateinit var binding: ToolbarRecyclerBinding3

    private lateinit var album: Album
    /**
     * The isAdded and isDetached check keeps a late visibility change from reaching a parent this
     * fragment no longer belongs to.
     */
    private val propertyChangeCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(observable: Observable?, propertyId: Int) {
            if (isAdded && !isDetached) {
                val parent = parentFragment
                if (parent is ArtistOtherAlbumsListener) {
                    (parent as ArtistOtherAlbumsListener).artistOtherAlbumsLoaded()
                }
            }
        }
    }

    interface ArtistOtherAlbumsListener {
        /**
         * Called when ArtistOtherAlbumsFragment's content load is completed.
         */
        fun artistOtherAlbumsLoaded()
    }

    /**
     * The title stays empty unless the arguments hold mode 1, so an embedded short list shows no
     * heading.
     */
    override fun getToolbarOptions(): ToolbarOptions {
        var title = getString(R.string.title_empty)
        if (requireArguments().getInt("arg.mode") == 1) {
            title = getString(R.string.other_albums)
        }
        return ToolbarOptions.Builder()
                .setSearchVisible(false)
                .setMenuVisible(false)
                .setTitle(title)
                .build()
    }

    override fun sendAnalytics() {}

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_other_albums, group, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The guard skips cleanup when the binding was never assigned; the callback is removed
        // first so that releasing the carousel cannot trigger it.
        if (::binding.isInitialized) {
            binding.detail?.visibility?.removeOnPropertyChangedCallback(propertyChangeCallback)
            binding.recyclerView?.clearOnScrollListeners()
            binding.detail?.release()
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Binds the view model supplied by the base class, and only long mode (1) takes over the
        // toolbar.
        binding.setItem(fragmentModeVM)
        fragmentModeVM.setFourthVisible(false)
        if (fragmentModeVM.mode == 1) {
            setToolbar(binding.toolbar)
        }

        // The limit is the value given to newInstance; the show-all path passes -1.
        val itemLimit = requireArguments().get("arg.item.limit") as Int
        binding.detail = AlbumCarousel(context, this, itemLimit)
        // The album is kept in a field because onShowAllClick needs it later to build the full
        // list.
        album = arguments?.get("album") as Album
        // Passes both the artist id and this album's own id to the carousel.
        binding.detail?.loadArtistAlbums(album.artist.id, album.id)
        // Registered after loading starts and removed again in onDestroyView.
        binding.detail?.visibility?.addOnPropertyChangedCallback(propertyChangeCallback)
    }

    fun setAlbumVisibility() {
        binding.detail?.showIfHasItems()
    }

    /**
     * leaderPosition is not used; the detail screen is added on top of this one.
     */
    override fun onItemClick(leaderPosition: Int, album: Album) {
        showFragment(FragmentConfig.FragmentTransactionBuilder(context)
                .setFragment(AlbumDetailFragment.newInstance(album))
                .setTransactionType(TransactionType.ADD)
                .build())
    }

    /**
     * The passed list is ignored, and the full screen reloads from the stored album with mode 1
     * and limit -1.
     */
    override fun onShowAllClick(list: ArrayList<Album>?) {
        val builder = FragmentConfig.FragmentTransactionBuilder(context)
        this.showFragment(builder.setFragment(newInstance(album, 1, -1)).setTransactionType(TransactionType.ADD).build())
    }

    companion object {
        /**
         * Creates new [ArtistOtherAlbumsFragment] instance and sets
         * its arguments.
         *
         * @param album artist's album
         * @param mode long or short mode for list type
         * @param itemLimit max item limit in the list
         * @return new instance of [ArtistOtherAlbumsFragment]
         */
        @JvmStatic
        fun newInstance(album: Album, @ShortLongModeFragment.FragmentMode mode: Int, itemLimit: Int): ArtistOtherAlbumsFragment {
            // These keys must match the ones read in getToolbarOptions and onViewCreated.
            val args = Bundle().apply {
                putInt("arg.mode", mode)
                putInt("arg.item.limit", itemLimit)
                putParcelable("album", album)
            }
            return ArtistOtherAlbumsFragment().apply {
                arguments = args
            }
        }
    }
}
