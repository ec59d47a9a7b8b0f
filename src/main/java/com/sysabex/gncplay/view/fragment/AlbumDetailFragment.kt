/*
 * Shows one album's detail screen. The Album comes from the arguments and backs an
 * AlbumDetailViewModel, and on first creation two child fragments are added: the album's songs and
 * the artist's other albums. A runnable posted after layout pre-scrolls the app bar and then
 * registers this fragment as its offset listener. From then on, onOffsetChanged fades the search
 * bar, the toolbar title and the cover, and records the title alpha that getToolbarOptions uses
 * for toolbar transparency. Shuffle, the search-text tap and the three-dot menu all read songs
 * from the child songs fragment through getSongs.
 */
package com.sysabex.gncplay.view.fragment

import com.sysabex.gncplay.util.FizyUtils


import androidx.databinding.DataBindingUtil
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.FizyAnalyticsHelper
import app.databinding.AlbumDetailBinding
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.util.Utils
import com.sysabex.gncplay.view.activity.base.BaseActivity
import com.sysabex.gncplay.view.fragment.base.MediaBaseFragment
import app.album.AlbumDetailViewModel
import com.sysabex.gncplay.wrapper.ShareWrapper
import com.sysabex.model.Album
import com.sysabex.model.Song
import com.sysabex.model.base.FizyMediaSource
import java.util.ArrayList
import kotlin.jvm.JvmStatic
import kotlin.math.abs

class AlbumDetailFragment : MediaBaseFragment(), AppBarLayout.OnOffsetChangedListener {

    /**
     * Starting at MAX_VALUE means the first real offset never matches the equality check in
     * onOffsetChanged, so it is always processed.
     */
    private var lastOffset = Integer.MAX_VALUE
    /**
     * A value of -1 means no title alpha has been recorded yet. getToolbarOptions asks for a
     * transparent toolbar only once a nonzero alpha has been stored.
     */
    private var lastAlpha = -1f

    private lateinit var binding: AlbumDetailBinding
    /**
     * Assigned in onViewCreated. getToolbarOptions and the analytics methods read it, so calling
     * them before that throws UninitializedPropertyAccessException.
     */
    lateinit var album: Album

    companion object {

        /**
         * Holds the optional search text, which provideFireBaseBundle reads back and may find
         * null.
         */
        private const val KEY_SEARCH_TEXT = "extra.search.text"

        @JvmStatic
        fun newInstance(album: Album): AlbumDetailFragment = AlbumDetailFragment().apply {
            val args = Bundle()
            args.putParcelable("album", album)
            arguments = args
        }

        @JvmStatic
        fun newInstance(album: Album, searchText: String): AlbumDetailFragment =
                AlbumDetailFragment().apply {
                    val args = Bundle()
                    args.putParcelable("album", album)
                    args.putString(KEY_SEARCH_TEXT, searchText)
                    arguments = args
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and the toolbar options are never
        // installed.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_album_detail, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! throws if the fragment was not created through newInstance.
        album = arguments!!["album"] as Album
        binding.viewModel = AlbumDetailViewModel(context, album)

        binding.searchBar?.root?.apply {
            // Posting defers the work until after layout, when the search bar's height is known.
            post(AppBarSetupRunnable(this, this@AlbumDetailFragment))
        }

        binding.ctlDetail.apply {
            // Example: a 56 px toolbar and a 24 px status bar give a collapsed minimum of 104 px.
            minimumHeight = toolbarHeight + statusBarHeight * 2
        }

        // After recreation the fragment manager restores the children itself, so adding them again
        // would duplicate them.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().run {
                val fragment = AlbumSongsFragment.newInstance(album)
                val otherAlbums = ArtistOtherAlbumsFragment.newInstance(album, 2, 4)
                add(binding.frAlbumSongs.id, fragment, fragment.javaClass.name)
                // Both children carry the songs fragment's class name as their tag, but lookups in
                // this class go by container id.
                add(binding.frOtherAlbums.id, otherAlbums, fragment.javaClass.name)
                commit()
            }

        }

        binding.buttonShufflePlay.setOnClickListener {
            // This assumes the songs container holds an AlbumSongsFragment; any other fragment
            // type would fail the cast.
            val fragment = childFragmentManager.findFragmentById(binding.frAlbumSongs.id)
            fragment?.apply {
                (this as AlbumSongsFragment).shufflePlay()
            }
        }

        binding.searchBar?.root?.apply {
            findViewById<TextView>(R.id.textViewSearch)?.apply {
                setOnClickListener {
                    getSongs().run {
                        // The dialog opens only when the songs child has songs loaded.
                        if (size > 0) {
                            SongListDialogFragment
                                    .newInstance(this,
                                            getString(R.string.source_string_base_album, album.name))
                                    .show(childFragmentManager)
                        }
                    }
                }
            }
        }
        sendAnalytics()
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)

        (activity as BaseActivity).setToolbarOptions(toolbarOptions)
    }


    override fun getToolbarOptions(): ToolbarOptions {
        val builder = ToolbarOptions.Builder().setTitle(album.name)
                .setBackVisible(true)
                .setSearchVisible(true)
                .setMenuVisible(true)
                .addMenuItemListener(R.id.action_three_dot, MenuItem.OnMenuItemClickListener {
                    getSongs().run {
                        // The options dialog needs songs, so an empty list makes the menu tap do
                        // nothing.
                        if (size > 0) {
                            val optionsBuilder = MoreOptionsDialogFragment
                                    .Builder(context,
                                            MoreOptionsDialogFragment.MoreOptionsWrapper(
                                                    Utils.resizeImagePath(album.imagePath, 320),
                                                    album.name,
                                                    album.artist.name,
                                                    1))
                            optionsBuilder.setSongs(this,
                                    getString(R.string.source_string_base_album, album.name),
                                    FizyMediaSource(4, album.id, album.name))
                            optionsBuilder.setArtist(album.artist.id, album.artist.name)
                                    .setAlbum(album)
                                    .setShare(ShareWrapper(album.id,
                                            Utils.resizeImagePath(album.imagePath, 320), album.name,
                                            album.artist?.name))
                                    .build()
                            optionsBuilder.build()
                                    .show(childFragmentManager)
                        }
                    }

                    // Returning false reports the click as not consumed.
                    false
                })
        // Example: a recorded title alpha of 0.5 makes the toolbar transparent, while -1 (no
        // scroll yet) or 0 leaves it opaque.
        builder.setTransparent(lastAlpha != -1f && lastAlpha != 0f)
        return builder.build()
    }

    override fun sendAnalytics() =
            run {
                sendFirebaseScreenView(analyticsTitle)
                FizyAnalyticsHelper.showPage(analyticsTitle, provideFireBaseBundle())
                FizyAnalyticsHelper.sendAlbumPageView(album)
            }

    override fun provideFireBaseBundle(): Bundle? {

        val searchText: String? = arguments?.getString(KEY_SEARCH_TEXT)

        // The search text is null when the fragment was built with the single-argument
        // newInstance.
        return album?.let {
            Bundle().apply {
                putString("sourceType", "Album")
                putString("sourceName", it.name)
                putString("contentType", "Album")
                putString("contentId", it.id)
                putString("searchText", searchText)
            }
        }
    }

    override fun getAnalyticsTitle(): String = FizyUtils.getTurkishString(R.string.firebase_screen_name_album_detail)

    /**
     * Example with a 100 px search bar and a 300 px scroll range. At offset -50, the search bar
     * alpha is 0.5, and since actualOffset is 50 the title stays at 0 and the cover at 1. At
     * offset -250, the search bar alpha computes to -1.5 and is clamped to 0. actualOffset is then
     * -150, so the title alpha is 150/300 = 0.5 and the cover alpha is 1 - 1 = 0.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {

        binding.searchBar?.root?.apply {
            // Repeated callbacks with the same offset are skipped so the views are not updated
            // again.
            if (verticalOffset == lastOffset) {
                return
            }
            lastOffset = verticalOffset
            if (verticalOffset <= height) {
                alpha = (1 - abs(verticalOffset.toFloat() / height)).coerceAtLeast(0f)
            }

            // actualOffset drops to zero or below only once the app bar has scrolled past the
            // search bar's full height.
            val actualOffset = verticalOffset + height
            if (actualOffset <= 0) {
                val offset = abs(actualOffset).toFloat()
                // Gives the fraction of the total scroll range covered beyond the search bar, used
                // as the title alpha.
                val alpha = offset / appBarLayout!!.totalScrollRange
                setToolbarTitleAlpha(alpha)
                lastAlpha = alpha
                // The cover fades twice as fast as the title and is fully hidden once the title
                // reaches 0.5.
                binding.rlAlbumCover.alpha = (1 - alpha * 2).coerceAtLeast(0f)
            } else {
                setToolbarTitleAlpha(0f)
                lastAlpha = 0f
                binding.rlAlbumCover.alpha = 1f
            }
        }
    }

    /**
     * Returns the songs view model's own list. It returns a new empty list when the child fragment
     * or its view model is absent.
     */
    private fun getSongs(): ArrayList<Song> {
        val fragment = childFragmentManager.findFragmentById(R.id.frAlbumSongs)

        if (fragment != null && fragment is AlbumSongsFragment) {
            // The cast in the next line succeeds only if the view model's songs object is an
            // ArrayList.
            fragment.binding.viewModel?.apply {
                return songs as ArrayList<Song>
            }
        }

        return arrayListOf()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This removes the listener that AppBarSetupRunnable registered.
        binding.appBarLayout?.apply {
            removeOnOffsetChangedListener(this@AlbumDetailFragment)
        }
        // The view model is released here, in onDestroy, rather than in onDestroyView.
        binding.viewModel?.release()
    }

    override fun getUniquePlaylistId(): String = ""

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Scrolls the app bar up by the search bar's height, then starts listening for offset changes
    private class AppBarSetupRunnable(private val view: View, private val fragment: AlbumDetailFragment)
        : Runnable {

        override fun run() {
            val layoutParams = (fragment.binding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams)
            // With no behavior set, the pre-scroll is skipped but the listener is still
            // registered.
            val behavior = layoutParams.behavior as AppBarLayout.Behavior?
            if (behavior != null) {
                // The consumed array is scratch space, and the call scrolls the app bar by dy
                // equal to the search bar height.
                behavior.onNestedPreScroll(fragment.binding.coordinatorLayout, fragment.binding.appBarLayout,
                        fragment.binding.appBarLayout, 0, view.height, intArrayOf(0, 0), 0)
            }
            fragment.binding.appBarLayout.addOnOffsetChangedListener(fragment)
        }
    }

}
