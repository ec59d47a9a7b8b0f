package app.audiobook2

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
     * The second at which a listen counts. No setting in the app stores one, so the caller's
     * default applies.
     */
    @JvmStatic
    fun getListenThreshold(defaultSeconds: Int): Int = defaultSeconds
}
