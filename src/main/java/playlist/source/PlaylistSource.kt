package playlist.source

import app.account.AccountHelper
import com.sysabex.model.Playlist
import com.sysabex.model.base.FizyMediaSource

/** Source codes of a playlist's playback, as analytics names them (AnalyticsHelper.getSourceType). */
private const val SOURCE_FIZY_PLAYLIST = 1
private const val SOURCE_USER_LIST = 30
private const val SOURCE_OTHER_USER_LIST = 31

/**
 * Where playback of this playlist comes from: the user's own list (30), a list of another user (31) or one of
 * the service's own lists (1, no owner); list id and name are the playlist's.
 */
fun Playlist.createPlaylistSource(): FizyMediaSource {
    val owner = user
    val source = when {
        owner == null -> SOURCE_FIZY_PLAYLIST
        AccountHelper.getInstance().isUserOwnList(owner) -> SOURCE_USER_LIST
        else -> SOURCE_OTHER_USER_LIST
    }
    return FizyMediaSource(source, id, name)
}
