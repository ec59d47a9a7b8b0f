/*
 * Models the player screen as a closed set of states, each handing the song it concerns up to the
 * shared base property.
 */
package com.sysabex.gncplay.view.fragment.player2

import com.sysabex.model.Song
import com.sysabex.model.lyrics.LyricsResult

sealed class PlayerState(val song: Song?) {

    fun isActive(): Boolean {
        // Only Idle, whose song is always null, counts as inactive; every other state is active.
        return this !is Idle
    }

    data class Result(
        val media: Song?,
        val lyricsResult: LyricsResult,
        val highlightedLine: Int = -1,
        val isSnippet: Boolean = false
    ) : PlayerState(media)

    data class Loading(val media: Song?) : PlayerState(media)
    data class Error(val media: Song?) : PlayerState(media)
    data class Available(val media: Song) : PlayerState(media)

    object Idle : PlayerState(null)
}
