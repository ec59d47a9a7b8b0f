/*
 * Resolves the cover image of the given metadata to a local path, extracts its colour and
 * publishes the result to the cover colour flow.
 */
package com.sysabex.gncplay.view.fragment.player2

import android.support.v4.media.MediaMetadataCompat
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.manager.IOManager

suspend fun PlayerViewModel.loadImageColor(compat: MediaMetadataCompat?) {
    // When the metadata or the path is missing, an empty path is coded with 640.
    val path = FizyUtils.getCodedValue(compat?.getString("extra.media.image.path").orEmpty(), 640)
    val cacheId = compat?.getString("extra.media.unique.cache.id").orEmpty()
    val imagePath = IOManager.getInstance().resolveLocalPath(path, cacheId)
    val data = this.coverBgPaletteColor.fetchImageColor(imagePath)
    // tryEmit does not suspend. If the flow cannot take the value now, it is not delivered.
    this.mutableCoverColor.tryEmit(data)
}
