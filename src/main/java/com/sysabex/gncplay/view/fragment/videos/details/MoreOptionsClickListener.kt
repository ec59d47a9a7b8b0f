/*
 * Maps the item id chosen in the more-options dialog to one fragment or view-model action; an id
 * that matches no branch falls through the when and does nothing.
 */
package com.sysabex.gncplay.view.fragment.videos.details

import app.moreoptions.MoreOptionsDialog
import com.sysabex.gncplay.view.fragment.moreoptions.base.MoreOptionsData

class MoreOptionsClickListener internal constructor(private val fragment: NewVideoListDetailFragment) :
    MoreOptionsDialog.MoreOptionsListener {
    override fun onMoreOptionsItemClick(itemId: Int, createData: MoreOptionsData?) {
        when (itemId) {
            // createData goes on to the fragment unchecked, so it may be null here and in the edit
            // branch.
            MoreOptionsDialog.ADD_TO_THIS_LIST -> {
                fragment.openAddVideosFragment(createData)
            }
            MoreOptionsDialog.EDIT_LIST -> {
                fragment.showEditVideoPlaylistFragment(createData)
            }
            MoreOptionsDialog.DELETE_LIST -> {
                fragment.showDeleteVideoPlaylistPopup()
            }
            MoreOptionsDialog.PUBLISH -> {
                // A null createData makes this test false, so with createData = null the view
                // model gets requestLikeOrFollow rather than onLikeCountClicked.
                if (createData?.isPublic == true) {
                    fragment.videoListDetailViewModel.onLikeCountClicked()
                } else {
                    fragment.videoListDetailViewModel.requestLikeOrFollow()
                }
            }
            // Both ids toggle the same offline state. DOWNLOAD and REMOVE_DOWNLOAD likewise share
            // one download handler.
            MoreOptionsDialog.FOLLOW_LIST, MoreOptionsDialog.UNFOLLOW_LIST -> {
                fragment.videoListDetailViewModel.toggleOfflineState()
            }
            // Both ids call the same fragment handler with no arguments, so it cannot tell from
            // this call which one was picked.
            MoreOptionsDialog.DOWNLOAD,
            MoreOptionsDialog.REMOVE_DOWNLOAD -> {
                fragment.onClickOfflineDownload()
            }
        }
    }
}
