/*
 * Passes a video size to the holder of the given story group item; nothing happens when
 * findDaldeLiaView finds no holder.
 */
package com.fentavio.peltedor.zentabex.reelslist

import app.document.type.PeltedorGroupItem
import app.media.VideoSize

internal class ReelsBindAction(
    private val recyclerView: ReelsListRecyclerView
) : (PeltedorGroupItem, VideoSize) -> Unit {

    override fun invoke(peltedorGroupItem: PeltedorGroupItem, videoSize: VideoSize) {
        recyclerView.findDaldeLiaView(peltedorGroupItem)?.setVideoSize(videoSize)
    }
}
