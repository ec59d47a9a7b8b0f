package app.audiobook2

import android.content.Context
import app.playlists.awaitApiResponse
import app.usecase.Result
import com.sysabex.api.ApiService
import com.sysabex.gncplay.domain.RadioPlaylistEmpty
import com.sysabex.model.Song

/**
 * The songs of the radios FizyMediaPlayer plays as one looping playlist: fetched from the
 * backend's radio song list, kept per radio media id for the explicit skip and the metadata of
 * the playing song, and the jingle plan of each start.
 */
class RadioPlaylistManager(
    private val context: Context,
    private val jingleScheduler: JingleScheduler
) {

    class SongsResult(val songs: List<Song>, val error: Exception?) {
        val failed: Boolean get() = error != null
    }

    /** startPosition: (song index, seconds) to start from; null starts at the top. */
    class JinglePlan(val isJingleEnabled: Boolean, val startPosition: Pair<Int, Int>?)

    private val songsByRadio = HashMap<String, List<Song>>()

    /** The radio's songs; the radio playlist id when given, else the radio's own id. */
    suspend fun fetchSongs(mediaId: String, radioPlaylistId: String): SongsResult {
        val id = radioPlaylistId.ifEmpty { mediaId }
        return when (val result = ApiService.getInstance().service2.getSongs("radio", id).awaitApiResponse()) {
            is Result.Success -> {
                val songs: List<Song> = result.value?.result ?: emptyList()
                songsByRadio[mediaId] = songs
                SongsResult(songs, if (songs.isEmpty()) RadioPlaylistEmpty() else null)
            }
            is Result.Failure -> SongsResult(emptyList(), result.exception)
        }
    }

    /**
     * A jingle goes in front of the first song when the scheduler allows one. With the explicit
     * filter on, playback starts at the first song that is not explicit.
     */
    fun createJinglePlan(mediaId: String, songs: List<Song>, explicitFilterEnabled: Boolean): JinglePlan {
        val jingle = jingleScheduler.isJingleDue()
        if (jingle) jingleScheduler.onJinglePlanned()
        var start: Pair<Int, Int>? = null
        if (explicitFilterEnabled) {
            val first = songs.indexOfFirst { !it.isExplicit }
            if (first > 0) start = Pair(first, 0)
        }
        return JinglePlan(jingle, start)
    }

    fun shouldPlayJingle(index: Int, plan: JinglePlan): Boolean = plan.isJingleEnabled && index == 0

    fun getSongs(mediaId: String): List<Song> = songsByRadio[mediaId] ?: emptyList()

    /** The song of this radio whose id is the playing item's tag. */
    fun findMedia(mediaId: String, tag: String): Song? = getSongs(mediaId).firstOrNull { it.id == tag }
}
