/*
 * Shows a list of media for one NortaVan item, opens a preview on tap and offers hide and remove
 * actions from a bottom sheet. newInstance places the item in GradientCache, the fragment reads it
 * lazily, and onCreate passes it to NortaVanViewModelFactory. The view model's state flow supplies
 * lists that each build a fresh LinearRecyclerAdapter, and removalEvents triggers a refresh of
 * that adapter. Positioned events from the view model's result toggle an item's hidden flag, and
 * playback or queue callbacks highlight the playing row or sync hidden flags.
 */
package com.sysabex.gncplay.view.fragment.songs

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.sysabex.gncplay.base.arch.Event
import app.offline.GradientCache
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.ClickDebouncer
import com.sysabex.gncplay.util.PopupDialogs
import com.sysabex.gncplay.view.activity.MainActivity
import com.sysabex.gncplay.view.activity.showPlaybackSettings
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter
import com.sysabex.gncplay.view.fragment.base.UiControllerBaseFragment
import com.sysabex.gncplay.view.fragment.moreoptions.base.MoreOptionsData
import com.sysabex.model.base.BaseMedia
import com.sysabex.model.base.FizyMediaSource
import app.databinding.MoreMediaItemsBinding
import app.extensions.MediaUtils
import kotlinx.coroutines.launch
import app.media.AppLog
import app.mediaqueue.highlightMedia
import app.mediaqueue.updateAllDownloadStates
import app.mediaqueue.updateDownloadState
import nortavan.NortaVanViewModel
import nortavan.NortaVanViewModelFactory
import app.moreoptions.MoreOptionsDialog
import app.audiobook2.PlayerStateFlows
import app.media3.PlaylistCardState
import preview.PreviewPlayerFragment
import com.sysabex.gncplay.transition.ToolbarOptions

class MoreMediaItemsFragment : UiControllerBaseFragment(), LinearRecyclerAdapter.ItemClickListener<BaseMedia> {
    companion object {
        fun newInstance(nortaVan: NortaVan, isAlbum: Boolean = false): MoreMediaItemsFragment {
            // The item travels through GradientCache rather than the arguments bundle, so the key
            // must match the one read in the lazy nortaVan below.
            GradientCache.putValue("object_store_more_media_items_key", nortaVan)
            val fragment = MoreMediaItemsFragment()

            fragment.arguments = bundleOf(
                "isAlbum" to isAlbum
            )

            return fragment
        }
    }

    /**
     * Set in onCreateView; reading binding before that throws because of the non-null assertion.
     */
    private var _binding: MoreMediaItemsBinding? = null
    private val binding get() = _binding!!
    /**
     * Assigned in onCreate; getMediaSource force-unwraps it, so it must not run before onCreate.
     */
    private var viewModel: NortaVanViewModel? = null

    /**
     * Falls back to NortaVan.getNone() when the cache has no entry or holds another type.
     */
    private val nortaVan by lazy {
        (GradientCache.getValue("object_store_more_media_items_key") as? NortaVan) ?: NortaVan.getNone()
    }

    /**
     * Defaults to false when no arguments exist and selects between the numbered and image row
     * layouts.
     */
    private val isAlbum by lazy {
        arguments?.getBoolean("isAlbum") ?: false
    }

    /**
     * Shared by item taps so that rapid repeated clicks are dropped before any dialog or preview
     * opens.
     */
    private val debounceClickHelper = ClickDebouncer()

    override fun getMediaSource(): FizyMediaSource {
        return viewModel!!.nortaVan.getMediaSource()
    }

    override fun getToolbarOptions(): ToolbarOptions {
        return ToolbarOptions.Builder()
            .setTitle(nortaVan.getTitle())
            .build()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreate, so viewModel is already set, and it is tied to the view lifecycle
        // so observation stops with the view.
        this.viewModel?.result?.observe(viewLifecycleOwner) { event ->
            showPopUpEvent(event)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val factory = NortaVanViewModelFactory(requireContext(), nortaVan)
        viewModel = ViewModelProvider(this, factory)[NortaVanViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = MoreMediaItemsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onMediaDataUpdated(compat: MediaMetadataCompat?, isPlaying: Boolean, index: Int) {
        // Skips callbacks that arrive while the fragment has no context or is not attached; an
        // absent media id becomes an empty string and is ignored.
        if (context != null && isAdded && !isDetached) {
            val mediaId = compat?.description?.mediaId ?: ""

            if (compat != null && mediaId.isNotEmpty()) {
                // If no adapter has been assigned yet, because no list has been emitted, the cast
                // fails and the exception is only logged.
                try {
                    val adapter =
                        binding.recyclerView.adapter as LinearRecyclerAdapter<BaseMedia>

                    highlightMedia(adapter.items, mediaId)
                } catch (e: Exception) {
                    AppLog.log("$e")
                }
            }
        }
    }

    override fun onShowAllClick(list: java.util.ArrayList<BaseMedia>?) {
        // Not used here.
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setMiniPlayerPadding(binding.recyclerView)

        // Captured by both coroutines below, so a removal refresh reaches whichever adapter the
        // latest list created; it stays null until the first non-null list arrives.
        var adapter: LinearRecyclerAdapter<BaseMedia>? = null

        viewLifecycleOwner.lifecycleScope.launch {
            // Each non-null emission replaces the whole adapter, and null emissions leave the
            // previous list on screen.
            viewModel?.state?.collect { list ->
                if (list != null) {
                    // For example, an album opened with isAlbum true shows numbered rows, and any
                    // other source shows rows with artwork.
                    val layout = if (isAlbum) {
                        R.layout.row_list_song_with_number
                    } else {
                        R.layout.row_list_song_with_image
                    }

                    adapter = LinearRecyclerAdapter(
                        list,
                        layout,
                        this@MoreMediaItemsFragment,
                        BaseRecyclerAdapter.NO_LIMIT
                    )

                    // Highlight the currently playing media in the new list.
                    val currentMediaId = PlayerStateFlows.playerState.value?.mediaId

                    // Highlighting happens before the adapter is attached, so the first bind
                    // already shows the playing row.
                    if (currentMediaId != null) {
                        highlightMedia(list, currentMediaId)
                    }

                    binding.recyclerView.adapter = adapter
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel?.removalEvents?.collect { loaded ->
                if (loaded) {
                    adapter?.notifyDataSetChanged()
                }
            }
        }

        setToolbar(binding.toolbar)
    }

    override fun sendAnalytics() {
        // Not used.
    }

    private fun showUpdateHiddenMediaPopUp(index: Int, media: BaseMedia) {
        // Toggles the flag in place, so a visible item becomes hidden and the reverse, and the
        // toast reflects the new state.
        media.isHidden = !media.isHidden

        PopupDialogs.showHideSongToast(requireContext(), media.isHidden)

        // Download states are refreshed for every adapter item, not only the one at index, before
        // the change is sent with this item's source.
        updateHiddenMediaAtPosition(index)
        hideMedia(media, nortaVan.getSourceString(), nortaVan.getMediaSource())
    }

    private fun updateHiddenMedia(mediaId: String, isHidden: Boolean) {
        // An empty id is ignored; otherwise only the first item with a matching mediaId is
        // updated, and nothing happens when no adapter is set.
        if (mediaId.length > 0) {
            val adapter = binding.recyclerView.adapter as? LinearRecyclerAdapter<BaseMedia> ?: return

            adapter.items
                .firstOrNull { it.mediaId == mediaId }
                ?.let {
                    it.media.isHidden = isHidden
                    it
                }
                ?.also { updateDownloadState(it, false) }
        }
    }

    fun showPopUpEvent(event: Event<PlaylistCardState>) {
        val action = event.value

        // Only Positioned states act, passing their index and media on; every other state is
        // ignored.
        when (action) {
            is PlaylistCardState.Positioned -> {
                showUpdateHiddenMediaPopUp(action.index, action.media)
            }

            else -> {
            }
        }
    }

    override fun onItemClick(position: Int, media: BaseMedia?) {
        if (debounceClickHelper.shouldDropClick()) {
            return
        }

        // Explicit-blocked media opens playback settings when the host is MainActivity and does
        // nothing otherwise; other taps open a preview player.
        if (media != null && MediaUtils.isExplicitBlocked(media)) {
            (mActivity as? MainActivity)?.showPlaybackSettings(media)
        } else {
            val activity = requireActivity()
            PreviewPlayerFragment.show(activity.supportFragmentManager, media!!)
        }
    }

    override fun onRightOperationClick(position: Int, baseMedia: BaseMedia) {
        // With no view model, nothing is built and no sheet is shown.
        val moreOptionsDialogBuilder = viewModel?.buildOptions(baseMedia)

        val moreOptionsBottomSheet = moreOptionsDialogBuilder?.build(object :
            MoreOptionsDialog.MoreOptionsListener {
            override fun onMoreOptionsItemClick(
                optionId: Int,
                data: MoreOptionsData?
            ) {
                when (optionId) {
                    // Hiding requires media in the dialog data but forwards the row's own
                    // baseMedia and position to the view model.
                    MoreOptionsDialog.HIDE -> {
                        if (data?.media == null) {
                            return
                        }

                        viewModel?.onMediaSelected(position, baseMedia)
                    }

                    // Removal uses the id from the dialog data together with the tapped row
                    // position.
                    MoreOptionsDialog.REMOVE_FROM_LIST -> {
                        data?.media?.let {
                            viewModel?.removeSong(position, it.id)
                        }
                    }
                }
            }
        }) // end of build

        moreOptionsBottomSheet?.show(childFragmentManager)
    }

    private fun updateHiddenMediaAtPosition(index: Int) {
        try {
            val adapter = binding.recyclerView.adapter as LinearRecyclerAdapter<BaseMedia>
            updateAllDownloadStates(adapter.items, false)
        } catch (e: Exception) {
        }
    }

    /**
     * Applies only when the queue item's list id and list name both match this fragment's media
     * source; a missing hidden extra counts as not hidden.
     */
    override fun updateHiddenMedia(item: MediaSessionCompat.QueueItem?) {
        if (item != null) {
            val listId = item.description.extras?.getString("extra.media.source.list_id")
            val listName = item.description.extras?.getString("extra.media.source.list_name")

            if (listId != null && listName != null) {
                if (listId == this.mediaSource.listId && listName == this.mediaSource.listName) {
                    updateHiddenMedia(
                        mediaId = item.description.mediaId ?: "",
                        isHidden = item.description?.extras?.getBoolean("extra_media_is_hidden")
                            ?: false
                    )
                }
            }
        }
    }
}
