/*
 * Shows the songs of one album passed in through the fragment arguments, and wires that list to
 * playback, analytics and a per-song options dialog. newInstance stores the album, and
 * onViewCreated reads it back. onViewCreated then derives the source label and hands the binding a
 * VMSongListDetail built around an AlbumSongsViewModel, after which it calls load(). Tapping a row
 * starts playback through playWithQueue with the whole loaded list, while the right-hand button
 * opens a MoreOptionsDialogFragment for that song alone. Metadata updates and downloaded-list
 * callbacks push the adapter's current items back into the same VMSongListDetail.
 */
package com.sysabex.gncplay.view.fragment

import com.sysabex.gncplay.util.FizyUtils


import androidx.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.sysabex.gncplay.R
import com.sysabex.gncplay.databinding.AlbumSongsBinding
import com.sysabex.gncplay.manager.AnalyticsManager
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.util.Utils
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter
import com.sysabex.gncplay.view.fragment.base.UiControllerBaseFragment
import com.sysabex.gncplay.viewModel.AlbumSongsViewModel
import com.sysabex.gncplay.viewModel.VMBaseListDetail
import com.sysabex.gncplay.viewModel.VMRowBottomDialog
import com.sysabex.gncplay.viewModel.VMSongListDetail
import com.sysabex.gncplay.wrapper.ShareWrapper
import com.sysabex.model.Album
import com.sysabex.model.Song
import com.sysabex.model.base.BaseMedia
import com.sysabex.model.base.FizyMediaSource

class AlbumSongsFragment : UiControllerBaseFragment(), LinearRecyclerAdapter.ItemClickListener<Song>,
        LinearRecyclerAdapter.RightOperationListener, VMBaseListDetail.ListDetailListener,
        VMSongListDetail.Listener {

    /**
     * Assigned in onCreateView; onViewCreated, onDestroy and the listener callbacks all
     * dereference it, so they rely on onCreateView having run first.
     */
    lateinit var binding: AlbumSongsBinding
    private lateinit var album: Album
    /**
     * Label built from the album name in onViewCreated and passed as the source of every playback
     * started from this screen.
     */
    private lateinit var sourceString: String
    private lateinit var category: String

    companion object {
        @JvmStatic
        fun newInstance(album: Album): AlbumSongsFragment {
            val bundle = Bundle()
            bundle.putParcelable("album", album)
            val fragment = AlbumSongsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_album_songs, container, false)
        return binding.root
    }

    /**
     * Identifies the playback origin by album id and name; it reads album, so it can only be
     * called after onViewCreated has assigned it.
     */
    override fun getMediaSource(): FizyMediaSource {
        return FizyMediaSource(4, album.id, album.name)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.fragmentModeVM?.setFullMode(false)
        // album must be assigned here before the lines below, which read album.name and pass album
        // to the view model.
        arguments?.let {
            album = it["album"] as Album
        }
        category = FizyUtils.getTurkishString(R.string.analytics_category_album)
        sourceString = getString(R.string.source_string_base_album, album.name)
        // This fragment fills several listener roles of VMSongListDetail at once; storing the
        // model in the binding lets later callbacks reach the same instance through
        // binding.songListDetail.
        binding.songListDetail = VMSongListDetail(context,
                this,
                this,
                AlbumSongsViewModel(context, 3, album),
                false,
                this,
                this)
        // load() is called only after the model has been attached to the binding.
        binding.songListDetail!!.load()

    }


    override fun onDestroy() {
        super.onDestroy()
        // Releases the list model and removes the scroll listeners on rvSongs; both go through
        // binding, which was inflated in onCreateView.
        binding.songListDetail?.destroy()
        binding.rvSongs?.clearOnScrollListeners()
    }

    override fun onSetErrorText(resId: Int) {
    }

    override fun onShowAllClick(list: ArrayList<Song>?) {
    }

    override fun onItemClick(position: Int, song: Song?) {
        song?.let {
            // Passes the tapped song together with the whole loaded list; the analytics event is
            // logged only when playWithQueue returns true, and a null song does nothing.
            val isSuccessful = playWithQueue(it, binding.songListDetail?.getSongList(), sourceString, getMediaSource())
            if (isSuccessful) {
                val bundle = Bundle()
                bundle.putString("ALBUM_ADI", album.name)
                bundle.putString("fb_content_id", album.id)
                bundle.putString("fb_content_type", "SARKI_DINLEME_VIEWED_CONTENT")
                AnalyticsManager.getInstance().logEvent(bundle)
            }
        }
    }

    override fun onRightOperationClick(position: Int, song: Song?) {
        song?.let {
            // Every list handed to the dialog (songs, queue, share data) contains only this song;
            // the image URL is requested at size 160 for the header and at size 320 for sharing.
            MoreOptionsDialogFragment.Builder(context, MoreOptionsDialogFragment.MoreOptionsWrapper(
                    Utils.getImageUrl(it.imagePath, 160), it.name, it.secondaryText, 1))
                    .setSongs(arrayListOf(it))
                    .setCurrentMedia(it, getString(R.string.source_string_latest_songs), getMediaSource())
                    .setQueue(arrayListOf<BaseMedia>(it), null)
                    .setMedia(it)
                    .setSongRadioId(it.songRadioId)
                    .setArtist(it.artist.id, it.artist.name)
                    .setKaraokeUrl(it.karaokeUrl)
                    .setMediaInfo(it)
                    .setShareWrapper(ShareWrapper(it.id, Utils.getImageUrl(it.imagePath, 320), it.name, it.artist?.name))
                    .build()
                    .show(childFragmentManager)
        }
    }

    override fun openSettingsPage() {
        directSoundSettingsPage()
    }

    fun shufflePlay() {
        // Does nothing until the list model has produced a song list.
        binding.songListDetail?.getSongList()?.let {
            shuffleAndPlay(it, sourceString, getMediaSource())
        }
    }

    override fun getToolbarOptions(): ToolbarOptions {
        // arguments!! throws if there are no arguments, and getInt returns 0 for a missing key, so
        // with newInstance's bundle the empty title is chosen; mode 1 would give the album name, a
        // dash, then the songs string.
        val mode = arguments!!.getInt("arg.mode")
        val title = if (mode == 1) {
            "${album.name} - ${getString(R.string.songs)}"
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

    override fun onClickSwitchOffline() {

    }

    override fun onResponseDownloadedList(list: ArrayList<out BaseMedia>?, isDataChanged: Boolean) {
        // The list parameter is not read; the items currently in rvSongs' adapter are fed back to
        // updateList along with isDataChanged, and nothing happens while no adapter is set.
        val downloadedList = binding.rvSongs.adapter?.let { (it as LinearRecyclerAdapter<*>).items }
        if (downloadedList != null) binding.songListDetail?.updateList(downloadedList, isDataChanged)
    }

    override fun updateSwitchStatus(status: Boolean) {
    }


    override fun getUniquePlaylistId(): String {
        return ""
    }

    override fun onClickAddMediaToPlaylistWithCache(selectedList: ArrayList<BaseMedia>?) {
    }

    override fun onClickAddMediaToPlaylistWithoutCache(selectedList: ArrayList<BaseMedia>?) {
    }

    override fun onClickButtonAdd(selectedList: ArrayList<VMRowBottomDialog>?) {
    }

    override fun onClickToolbarCancel() {

    }

    override fun onClickHolderFirstActionButton(position: Int) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun sendAnalytics() {

    }

    override fun onClickShuffleAndPlay(selectedList: ArrayList<out BaseMedia>?) {
    }

    override fun onListFilledFromService(mediaList: ArrayList<out BaseMedia>?) {

    }

    override fun onListFilled(mediaList: ArrayList<out BaseMedia>?) {

    }

    override fun onMediaDataUpdated(metadata: MediaMetadataCompat, isFirstTimeInitialized: Boolean, isChangedFromMe: Int) {
        // Sends the new metadata together with the adapter's current items to updateList; this is
        // skipped while the model or its adapter is null.
        binding.songListDetail?.adapter?.let {
            binding.songListDetail?.updateList(metadata, (it as LinearRecyclerAdapter<*>).items)
        }
    }

    override fun showPopUpForSelection() {

    }

    override fun openGenerateProfileFragment(userId: String?) {

    }

    override fun onMetadataDurationChanged(metadataCompat: MediaMetadataCompat?, isChangedFromMe: Boolean, id: Int) {

    }

    override fun onMetadataFavoriteChanged(metadataCompat: MediaMetadataCompat?, isChangedFromMe: Boolean, favoriteStatus: Int) {

    }

    override fun onMetadataPlayingIndexChanged(metadataCompat: MediaMetadataCompat?, isChangedFromMe: Boolean, playingIndex: Int) {

    }

    override fun onMetadataArtChanged(metadataCompat: MediaMetadataCompat?, isChangedFromMe: Boolean, artLoadStatus: Int) {

    }
}
