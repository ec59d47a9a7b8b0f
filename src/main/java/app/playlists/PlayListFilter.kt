package app.playlists

import com.sysabex.model.VideoPlayList
import java.util.Locale

/**
 * A simple filter that will pass through any playlist whose name or user name contains the
 * specified [filterString], ignoring case.
 */
class PlayListFilter(private val filterString: String) : ItemFilter<VideoPlayList>() {

    override fun invoke(playList: VideoPlayList): Boolean {
        // Both sides use the default locale, so case folding follows that locale's rules. An empty
        // filterString matches any non-null name or user name. A playlist with neither always
        // fails.
        val filterText = filterString.lowercase(Locale.getDefault())
        val playListName = playList.name
        val matchesTitle = playListName != null && playListName.lowercase(Locale.getDefault()).contains(filterText)
        val playListUser = playList.user
        val playListUserName = playListUser?.name
        val matchesUser = playListUserName != null && playListUserName.lowercase(Locale.getDefault()).contains(filterText)
        return matchesTitle || matchesUser
    }
}
