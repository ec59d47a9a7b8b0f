package com.sysabex.gncplay.view.fragment.videos.details

import popup.DialogCallbacks

class SearchInputListener internal constructor(private val initiallyLiked: Boolean,
                          private val fragment: NewVideoListDetailFragment,
                          private val originalName: String) :
    DialogCallbacks.ConfirmCallback {
    /**
     * The rename dialog (PopupDialogs.showRenamePlaylistPopup) answers only the name; it has no
     * public switch, so the list keeps its visibility.
     */
    override fun onConfirm(input: String) = onTextChanged(input, initiallyLiked)

    /**
     * The like state changes only when the answer differs from initiallyLiked, so no repeated like
     * or unlike is sent. A rename is checked either way.
     */
    fun onTextChanged(input: String, positive: Boolean) {
        if (positive) {
            if (!initiallyLiked) {
                fragment.videoListDetailViewModel.requestLikeOrFollow()
            }
        } else {
            if (initiallyLiked) {
                fragment.videoListDetailViewModel.unlikePlaylist()
            }
        }

        // Rename is requested only when StringUtils.equals reports the input differs from
        // originalName.
        if (!originalName.equals(input, ignoreCase = true)) {
            // this name will be edited
            fragment.videoListDetailViewModel.renamePlaylist(input)
        }
    }
}
