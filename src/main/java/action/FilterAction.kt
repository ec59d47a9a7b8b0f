package action

import app.playlists.ItemFilter
import com.sysabex.model.Podcast
import java.util.Locale

/**
 * The search filter of My Music's podcast list: a podcast passes when its name contains the typed
 * text, ignoring case (as ArtistNameFilter does for followed artists).
 */
class FilterAction(private val filterString: String) : ItemFilter<Podcast>() {
    override fun invoke(item: Podcast): Boolean {
        return item.name.lowercase(Locale.getDefault()).contains(filterString.lowercase(Locale.getDefault()))
    }
}
