package com.sysabex.gncplay.view.fragment.playlistDetail

import com.sysabex.gncplay.view.fragment.moreoptions.base.MoreOptionsData
import app.moreoptions.MoreOptionsDialog

class MoreOptionsClickListener(private val fragment: NewSongListDetailFragment) :
    MoreOptionsDialog.MoreOptionsListener {
    /**
     * Types matched by no branch below are ignored silently.
     */
    override fun onMoreOptionsItemClick(
        type: Int,
        data: MoreOptionsData?
    ) {
        // 117: edit, 132/133: follow, 140/141: offline download
        if (type == 117) {
            // data may be null here and is passed on unchecked.
            fragment.showEditPlaylistFragment(data)
        } else if (type == 132
            || type == 133
        ) {
            fragment.songListDetailViewModel.onFollowButtonClicked()
        } else if (type == 140
            || type == 141
        ) {
            fragment.onClickOfflineDownload()
        } else {
            when (type) {
                103 -> {
                    fragment.openAddSongsFragment()
                }

                104 -> {
                    // Null data counts as not public, so this branch publishes the playlist
                    // instead of showing the like count.
                    if (data != null && data.isPublic) {
                        fragment.songListDetailViewModel.onLikeCountClicked()
                    } else {
                        fragment.songListDetailViewModel.publishPlaylist()
                    }
                }

                105 -> {
                    fragment.showDeletePlaylistPopup()
                }

                else -> {
                }
            }
        }
    }
}
