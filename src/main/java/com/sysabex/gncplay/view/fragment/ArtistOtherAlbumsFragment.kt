/*
 * Lists the other albums by an album's artist, in a short or a full form chosen by the mode
 * argument. newInstance packs the mode, item limit and album into the arguments. onViewCreated
 * builds an OtherAlbumsViewModel with that limit and gives it the artist id and the current album
 * id. Tapping an album adds an AlbumDetailFragment. Show-all adds a new instance of this fragment
 * with mode 1 and limit -1, so its toolbar shows the other-albums title.
 */
package com.sysabex.gncplay.view.fragment

import androidx.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.sysabex.gncplay.R
import com.sysabex.gncplay.databinding.OtherAlbumsBinding
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter
import com.sysabex.gncplay.view.fragment.base.ShortLongModeFragment
import com.sysabex.gncplay.viewModel.OtherAlbumsViewModel
import com.sysabex.model.Album

class ArtistOtherAlbumsFragment : ShortLongModeFragment(), BaseRecyclerAdapter.ItemListener<Album> {

    lateinit private var album: Album
    private lateinit var binding: OtherAlbumsBinding

    companion object {
        @JvmStatic
        fun newInstance(album: Album, @ShortLongModeFragment.mode mode: Int, limit: Int): ArtistOtherAlbumsFragment {
            val bundle = Bundle()
            bundle.putInt("arg.mode", mode)
            bundle.putInt("arg.item.limit", limit)
            bundle.putParcelable("album", album)

            val fragment = ArtistOtherAlbumsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_other_albums, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.fragmentModeVM = fragmentModeVM
        fragmentModeVM.setFullMode(false)

        // newInstance always stores this key as an Int; the cast throws if the fragment was
        // created without it.
        val limit = arguments!!.get("arg.item.limit") as Int
        binding.viewModel = OtherAlbumsViewModel(context, this, limit)
        album = arguments?.get("album") as Album
        // The view model receives both the artist id and this album's id.
        binding.viewModel?.setIds(album.artist.id, album.id)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Removes rvAlbums' scroll listeners and releases the view model when the fragment is
        // destroyed.
        binding.rvAlbums?.clearOnScrollListeners()
        binding.viewModel?.destroy()
    }

    override fun onItemClick(position: Int, item: Album) {

        showFragment(FragmentConfig.Builder(context)
                .setFragment(AlbumDetailFragment.newInstance(item))
                .setTransactionType(TransactionType.ADD)
                .build())
    }

    override fun onShowAllClick(list: ArrayList<Album>?) {
        // Reopens this screen for the same album with mode 1 and limit -1, replacing the caller's
        // limit; the list passed in is not read.
        showFragment(FragmentConfig.Builder(context)
                .setFragment(ArtistOtherAlbumsFragment.newInstance(album, 1, -1))
                .setTransactionType(TransactionType.ADD)
                .build())
    }

    override fun getToolbarOptions(): ToolbarOptions {
        // Mode 1 gets the other-albums title; any other value gets the empty title.
        val mode = arguments!!.getInt("arg.mode")
        val title = if (mode == 1) {

            getString(R.string.other_albums)
        } else {
            getString(R.string.title_empty)
        }
        return ToolbarOptions.Builder()
                .setBackVisible(false)
                .setSearchVisible(false)
                .setMenuVisible(false)
                .setTitle(title)
                .build()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun sendAnalytics() {

    }
}
