package app.storage

import com.sysabex.gncplay.manager.IOManager
import com.sysabex.model.Playlist
import com.sysabex.model.Song
import com.sysabex.model.Video
import com.sysabex.model.VideoPlayList
import com.sysabex.model.base.BaseMedia

/**
 * Brings the offline copy of a list up to date with the list the server has just sent.
 */
object SyncHelper {

    /**
     * A playlist the device keeps offline gets the server's songs and hidden ids; a playlist that
     * is not kept offline is left alone.
     */
    fun syncPlaylist(playlist: Playlist, songs: ArrayList<Song>, hiddenIds: List<String>) {
        val ioManager = IOManager.getInstance()
        if (ioManager.getPlaylist(playlist.id) == null) return
        ioManager.forceSaveSongs(playlist, ArrayList<BaseMedia>(songs), hiddenIds)
    }

    /** The same for a video list kept offline: it gets the server's videos. */
    fun syncVideoPlaylist(playlist: VideoPlayList, videos: ArrayList<Video>) {
        val ioManager = IOManager.getInstance()
        if (ioManager.getVideoPlaylist(playlist.id) == null) return
        ioManager.forceSaveVideos(playlist, ArrayList<BaseMedia>(videos))
    }
}
