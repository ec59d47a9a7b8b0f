package media

import android.os.Bundle

/**
 * Extras of the Android Auto menu entries whose contents are covers (lists, moods, albums, podcasts): the
 * content-style hints ask the car's browser to show their children as a grid. The root's default (MusicService
 * onGetRoot) is a list.
 */
object BundleFactory {
    private const val CONTENT_STYLE_BROWSABLE_HINT = "android.media.browse.CONTENT_STYLE_BROWSABLE_HINT"
    private const val CONTENT_STYLE_PLAYABLE_HINT = "android.media.browse.CONTENT_STYLE_PLAYABLE_HINT"
    private const val CONTENT_STYLE_GRID_ITEM = 2

    @JvmStatic
    fun getExtras(): Bundle = Bundle().apply {
        putInt(CONTENT_STYLE_BROWSABLE_HINT, CONTENT_STYLE_GRID_ITEM)
        putInt(CONTENT_STYLE_PLAYABLE_HINT, CONTENT_STYLE_GRID_ITEM)
    }
}
