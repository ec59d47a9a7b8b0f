package com.sysabex.gncplay.view.fragment.playlistDetail

import popup.DialogCallbacks

class SearchQueryListener(
    private val wasPublic: Boolean,
    private val fragment: NewSongListDetailFragment,
    private val currentName: String
) : DialogCallbacks.ConfirmCallback {
    /**
     * The rename dialog (PopupDialogs.showRenamePlaylistPopup) answers only the name; it has no
     * public switch, so the list keeps its visibility.
     */
    override fun onConfirm(input: String) = onConfirm(input, wasPublic)

    fun onConfirm(value: String, isPublic: Boolean) {
        // Publish or unpublish is sent only when visibility actually changes.
        if (isPublic) {
            if (!wasPublic) fragment.songListDetailViewModel.publishPlaylist()
        } else if (wasPublic) fragment.songListDetailViewModel.unpublishPlaylist()
        // An edit that differs only in letter case never triggers a rename.
        if (!currentName.equals(value, ignoreCase = true)) {
            fragment.songListDetailViewModel.renamePlaylist(value)
        }
    }
}
