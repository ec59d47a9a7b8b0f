/*
 * Shows an artist's song radios as a playlist carousel and opens the song list of a tapped
 * playlist. create() stores the artist id in the arguments. onViewCreated builds a Retrofit call
 * for the artist's song radios and gives it to a PlaylistCarousel view model, which receives this
 * fragment as its click listener. onDestroyView releases the view model.
 */
package com.sysabex.gncplay.view.fragment.artist

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.model.Playlist
import com.sysabex.model.api.RetrofitAPI
import app.databinding.ArtistAlbumSectionBinding
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import playlistadapter.PlaylistAdapter
import app.album.PlaylistCarousel

class ArtistSongRadiosFragment : BaseScreenFragment() ,
    PlaylistAdapter.OnItemClickListener {

    private lateinit var artistId: String

    private lateinit var mBinding: ArtistAlbumSectionBinding

    /**
     * Returns no toolbar options at all, unlike the other artist screens that build their own.
     */
    override fun getToolbarOptions(): ToolbarOptions? {
        return null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The cast needs an ArtistAlbumSectionBinding, or inflation throws.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_artist_song_radios, container, false) as ArtistAlbumSectionBinding
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (::mBinding.isInitialized) {
            mBinding.viewModel?.apply {
                release()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // context is nullable here, unlike requireContext() in the sibling fragments.
        mBinding.viewModel = PlaylistCarousel(context, this)
        // Throws if the argument is missing.
        artistId = arguments?.getString("extra.artist.id") as String
        // Only builds the call; the view model's fetchPlaylists receives it and runs it.
        val getAlbums = RetrofitAPI.getInstance().service.getArtistSongRadios(artistId)
        // Both !! operators throw if the view model or the call is null.
        mBinding.viewModel!!.fetchPlaylists(getAlbums!!)
    }

    override fun sendAnalytics() {}

    companion object {
        @JvmStatic
        fun create(artistId: String): ArtistSongRadiosFragment {
            val bundle = Bundle().apply {
                putString("extra.artist.id", artistId)
            }
            val fragment = ArtistSongRadiosFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onItemClick(playlist: Playlist) {
        // TextUtils.isEmpty is true for both null and "", so playlists without an id are ignored
        // and no screen opens.
        if (!TextUtils.isEmpty(playlist.id)) {
            val transaction = FragmentConfig.Builder(context)
                .setFragment(
                    NewSongListDetailFragment.getInstance(playlist.id)
                )
                .setTransactionType(TransactionType.ADD)
                .build()

            showFragment(transaction)
        }
    }
}
