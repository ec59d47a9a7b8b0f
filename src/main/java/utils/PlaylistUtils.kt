package utils

import android.app.Activity
import app.extensions.openHtmlInMainActivity
import com.sysabex.gncplay.base.menu.data.ContainerMenuBaseDetail
import com.sysabex.gncplay.base.menu.data.MenuBaseDetail
import com.sysabex.model.Album
import com.sysabex.model.api.util.ServerUtils

/**
 * Checks the old home's section screens make on a tapped card (a section shows placeholder cards, id "fake", until
 * its first answer comes; a tap on one opens nothing), what the old home reads of a menu-given section, and its
 * campaign link.
 */
object PlaylistUtils {

    private const val PLACEHOLDER_ID = "fake"

    /** True for a placeholder album card (the callers open the album when this is false). */
    @JvmStatic
    fun isValid(album: Album): Boolean = album.id == PLACEHOLDER_ID

    /** True when the album card cannot be opened: a placeholder. */
    @JvmStatic
    fun isAlbumDisabled(album: Album): Boolean = album.id == PLACEHOLDER_ID

    /** The container a menu-given section shows (its container key; "" for a section without one). */
    @JvmStatic
    fun getPlaylistType(item: MenuBaseDetail): String = (item as? ContainerMenuBaseDetail)?.containerKey.orEmpty()

    /** The title a menu-given section shows, in the app's language (GenericPlaylistFragment's second argument). */
    @JvmStatic
    fun getPlaylistId(item: MenuBaseDetail): String =
        item.multiLangValues?.getLocalizedValue(ServerUtils.getSystemLanguage()).orEmpty()

    /** Opens [url] in the main screen's web page. */
    @JvmStatic
    fun openUrl(activity: Activity?, url: String) {
        openHtmlInMainActivity(activity, url)
    }
}
