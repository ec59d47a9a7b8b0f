/*
 * Shows a carousel of playlists fetched from the user special song radios endpoint, either as
 * songs or as radios depending on an integer passed through the fragment arguments. newInstance
 * stores that integer in the arguments. onViewCreated binds a PlaylistCarousel, reads the integer
 * back, builds the matching Retrofit call and hands it to the carousel to fetch. Item clicks add a
 * playlist detail fragment on top of this one. onDestroyView releases the carousel.
 */
package com.sysabex.gncplay.view.fragment.discovery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.sysabex.gncplay.R
import app.databinding.RadioSectionBinding
import app.album.PlaylistCarousel
import app.extensions.isFakePlaylist
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import playlistadapter.PlaylistAdapter
import com.sysabex.gncplay.view.fragment.base.BaseFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.model.Playlist
import com.sysabex.model.api.ApiResponse
import com.sysabex.model.api.RetrofitAPI
import retrofit2.Call
import java.util.ArrayList

class UserSpecialSongRadiosFragment : BaseFragment(), PlaylistAdapter.OnItemClickListener {

    /**
     * 1 songs
     * otherwise radios
     */
    private var type: Int = 1

    private lateinit var mBinding: RadioSectionBinding

    /**
     * Assigned in onViewCreated and passed to the carousel, which runs it; reading it before then
     * throws because it is lateinit.
     */
    private lateinit var call: Call<ApiResponse<ArrayList<Playlist>>>

    companion object {
        @JvmStatic
        fun newInstance(type: Int): UserSpecialSongRadiosFragment {
            val args = Bundle()
            // This key must match the one read in onViewCreated, or the type falls back as
            // described there.
            args.putInt("Content_Type", type)

            return UserSpecialSongRadiosFragment().apply {
                arguments = args
            }
        }
    }

    override fun sendAnalytics() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_user_special_radios, container, false)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The safe call covers a view destroyed before onViewCreated assigned the view model.
        mBinding.radioViewModel?.release()
    }

    override fun onItemClick(playlist: Playlist) {
        // Placeholder playlists (shown until the radios load) are ignored and no detail screen opens.
        if (playlist.isFakePlaylist()) {
            return
        }
        val fragment = NewSongListDetailFragment.getInstance(playlist.id)
        val transition = FragmentConfig.Builder(context)
                .setFragment(fragment)
                .setTransactionType(TransactionType.ADD)
                .build()
        showFragment(transition)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment is passed as the click listener, so carousel taps reach onItemClick.
        // executePendingBindings applies the new view model immediately, before the fetch below.
        mBinding.radioViewModel = PlaylistCarousel(context, this)
        mBinding.executePendingBindings()

        val args = arguments
        if (args != null) {
            // getInt returns 0 for a missing key. So arguments without the key select radios,
            // while null arguments keep the default 1 and select songs.
            type = args.getInt("Content_Type")
        }

        // Only type 1 uses the call without an argument. Any other value, for example 0 or 2,
        // passes "radio".
        call = if (type == 1)
            RetrofitAPI.getInstance().service.getUserSpecialSongRadios()
        else
            RetrofitAPI.getInstance().service.getUserSpecialSongRadios("radio")

        // The !! holds because the view model was assigned a few lines above.
        mBinding.radioViewModel!!.fetchPlaylists(call)
    }

    override fun getToolbarOptions(): ToolbarOptions? {
        return null
    }

    fun onShowAllClick(playlistList: ArrayList<Playlist>) {
        // doing nothing
    }
}
