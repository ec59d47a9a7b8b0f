package com.sysabex.gncplay.view.fragment.videos.details

import app.moreoptions.MoreOptionsDialog
import com.sysabex.gncplay.view.fragment.moreoptions.base.MoreOptionsData

class MoreOptionsClickListener internal constructor(private val fragment: NewVideoListDetailFragment) :
    MoreOptionsDialog.MoreOptionsListener {
    override fun onMoreOptionsItemClick(itemId: Int, createData: MoreOptionsData?) {
        // Item ids not matched below are ignored. createData may be null and is passed on as is.
        when (itemId) {
            103 -> {
                fragment.openAddVideosFragment(createData)
            }
            117 -> {
                fragment.showEditVideoPlaylistFragment(createData)
            }
            105 -> {
                fragment.showDeleteVideoPlaylistPopup()
            }
            104 -> {
                // A null createData counts as not public, so it falls through to
                // requestLikeOrFollow.
                if (createData?.isPublic == true) {
                    fragment.videoListDetailViewModel.onLikeCountClicked()
                } else {
                    fragment.videoListDetailViewModel.requestLikeOrFollow()
                }
            }
            // Both ids toggle the same offline state. 140 and 141 likewise share one download
            // handler.
            132, 133 -> {
                fragment.videoListDetailViewModel.toggleOfflineState()
            }
            140,
            141 -> {
                fragment.onClickOfflineDownload()
            }
        }
    }
}
