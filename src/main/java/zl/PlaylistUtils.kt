package zl

import com.sysabex.model.Podcast

/**
 * The check the old home's podcast section makes on a tapped card.
 */
object PlaylistUtils {

    /** True for a podcast the server does not know (no server id: a placeholder made on the device). */
    @JvmStatic
    fun isLocal(podcast: Podcast): Boolean = podcast.id <= 0
}
