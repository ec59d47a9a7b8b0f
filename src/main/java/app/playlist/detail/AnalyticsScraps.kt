/*
 * Wraps one video playlist in a data class whose only property is private.
 */
package app.playlist.detail

import com.sysabex.model.VideoPlayList

data class AnalyticsScraps(
    private val videoPlayList: VideoPlayList
)
