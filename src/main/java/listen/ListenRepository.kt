/*
 * Declares suspending operations for listened audiobook chapters: sending them to a remote
 * service, and storing or reading them locally per user.
 */
package listen

import com.sysabex.model.ListenedAudioBookChapter
import listening.AudioBookChapterListenEntity

interface ListenRepository {
    suspend fun sendListenedChapters(list: List<ListenedAudioBookChapter>) : Boolean
    suspend fun insertChapters(list: List<AudioBookChapterListenEntity>)
    suspend fun getTop50(userId: Long): List<AudioBookChapterListenEntity>
    suspend fun insertChapter(item: AudioBookChapterListenEntity)
}
