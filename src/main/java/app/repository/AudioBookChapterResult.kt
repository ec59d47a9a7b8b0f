/*
 * Holds the outcome of an audiobook chapter lookup, with an online Chapter list, an offline
 * AudioBookChapter list and a SourceType that defaults to NETWORK.
 */
package app.repository

import app.playlist4.SourceType
import com.sysabex.model.AudioBookChapter
import com.sysabex.model.Chapter

data class AudioBookChapterResult(
    val responseFrom: SourceType = SourceType.NETWORK,
    val onlineChapterList: List<Chapter> = emptyList(),
    val offlineChapterList: List<AudioBookChapter> = emptyList(),
    val errorCode : Int = 0,
    val forceOffline: Boolean = false
)
