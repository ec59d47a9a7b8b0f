package app.audiobook2

import app.extensions.AppConditions
import com.sysabex.gncplay.manager.IOManager

/**
 * Player settings FizyMediaPlayer reads while loading and playing an item.
 */
object PlayerPreferences {

    /** A downloaded item plays from its download, so it is kept out of the stream cache. */
    @JvmStatic
    fun isCacheExcluded(mediaId: String): Boolean =
        IOManager.getInstance().fizyDownloadManager?.isDownloaded(mediaId) == true

    /**
     * The crossfade's length in seconds: FizyMediaPlayer starts the fade that many seconds before
     * the item ends. The user's crossfade value while the menu offers crossfade and the user has it
     * on; else the caller's default.
     */
    @JvmStatic
    fun getListenThreshold(defaultSeconds: Int): Int = AppConditions.resolveAdvertisedValue(defaultSeconds)
}
