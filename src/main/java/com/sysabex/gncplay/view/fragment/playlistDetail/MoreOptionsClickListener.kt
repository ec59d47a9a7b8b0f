/*
 * Maps the more-options dialog's item type to a fragment or view-model action; a type matched by
 * no branch does nothing.
 */
package com.sysabex.gncplay.view.fragment.playlistDetail

import com.sysabex.gncplay.view.fragment.moreoptions.base.MoreOptionsData
import app.moreoptions.MoreOptionsDialog

class MoreOptionsClickListener(private val fragment: NewSongListDetailFragment) :
    MoreOptionsDialog.MoreOptionsListener {
    override fun onMoreOptionsItemClick(
        type: Int,
        data: MoreOptionsData?
    ) {
        if (type == MoreOptionsDialog.EDIT_LIST) {
            fragment.showEditPlaylistFragment(data)
        } else if (type == MoreOptionsDialog.FOLLOW_LIST
            || type == MoreOptionsDialog.UNFOLLOW_LIST
        ) {
            // Follow and unfollow share one call and the type is not passed on, so the call itself
            // must decide which way to switch.
            fragment.songListDetailViewModel.onFollowButtonClicked()
        } else if (type == MoreOptionsDialog.DOWNLOAD
            || type == MoreOptionsDialog.REMOVE_DOWNLOAD
        ) {
            // Download and remove-download both reach the same fragment handler, again without the
            // type.
            fragment.onClickOfflineDownload()
        } else {
            when (type) {
                MoreOptionsDialog.ADD_TO_THIS_LIST -> {
                    fragment.openAddSongsFragment()
                }

                MoreOptionsDialog.PUBLISH -> {
                    // Null data counts as not public, so PUBLISH then publishes; for a list
                    // already public the same item opens the like count instead.
                    if (data != null && data.isPublic) {
                        fragment.songListDetailViewModel.onLikeCountClicked()
                    } else {
                        fragment.songListDetailViewModel.publishPlaylist()
                    }
                }

                MoreOptionsDialog.DELETE_LIST -> {
                    fragment.showDeletePlaylistPopup()
                }

                else -> {
                }
            }
        }
    }
}
