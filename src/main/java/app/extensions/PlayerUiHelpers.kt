/*
 * Gathers player UI helpers: choosing a background color, picking a color from an image palette,
 * reading whether menu pages are active, marking which list items match the media session's
 * current media, and building a share wrapper. Selection state comes from the activity's
 * MediaControllerCompat metadata, so it reflects whatever the session holds at call time.
 */
package app.extensions

import android.app.Activity
import android.graphics.Color
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import com.sysabex.gncplay.base.menu.data.Menu
import com.sysabex.gncplay.util.CloseableList
import com.sysabex.gncplay.wrapper.ShareWrapper
import com.sysabex.model.FilteredShareAppsItem
import com.sysabex.model.TimeLineItem
import com.sysabex.model.base.BaseMedia
import com.sysabex.model.base.MediaItem
import androidx.palette.graphics.Palette

object PlayerUiHelpers {

    @JvmStatic
    fun colorOrBlack(from: Int): Int {
        // Only the value 10 gives a transparent color; every other value gives black.
        return if (from == 10) Color.TRANSPARENT else Color.BLACK
    }

    // ---- palette extraction ----

    @JvmStatic
    fun resolvePaletteColor(paletteWrapper: Palette, primary: Boolean, fallback: Int): Int {
        // Starts at fallback and keeps it when no swatch exists; otherwise the first present
        // swatch in the chosen order wins.
        var color = fallback
        // The primary order tries vibrant first, so a palette with only dark vibrant and muted
        // swatches returns the dark vibrant color.
        if (primary) {
            if (paletteWrapper.vibrantSwatch != null)
                color = paletteWrapper.vibrantSwatch!!.rgb
            else if (paletteWrapper.darkVibrantSwatch != null)
                color = paletteWrapper.darkVibrantSwatch!!.rgb
            else if (paletteWrapper.lightVibrantSwatch != null)
                color = paletteWrapper.lightVibrantSwatch!!.rgb
            else if (paletteWrapper.mutedSwatch != null)
                color = paletteWrapper.mutedSwatch!!.rgb
            else if (paletteWrapper.dominantSwatch != null)
                // The dominant branch goes through getDominantColor(fallback) instead of reading
                // rgb() directly.
                color = paletteWrapper.getDominantColor(fallback)
            else if (paletteWrapper.darkMutedSwatch != null)
                color = paletteWrapper.darkMutedSwatch!!.rgb
            else if (paletteWrapper.lightMutedSwatch != null)
                color = paletteWrapper.lightMutedSwatch!!.rgb
        } else {
            // The non-primary order starts from the dominant swatch, then tries light vibrant, and
            // reaches vibrant last.
            if (paletteWrapper.dominantSwatch != null)
                color = paletteWrapper.getDominantColor(fallback)
            else if (paletteWrapper.lightVibrantSwatch != null)
                color = paletteWrapper.lightVibrantSwatch!!.rgb
            else if (paletteWrapper.mutedSwatch != null)
                color = paletteWrapper.mutedSwatch!!.rgb
            else if (paletteWrapper.darkMutedSwatch != null)
                color = paletteWrapper.darkMutedSwatch!!.rgb
            else if (paletteWrapper.lightMutedSwatch != null)
                color = paletteWrapper.lightMutedSwatch!!.rgb
            else if (paletteWrapper.darkVibrantSwatch != null)
                color = paletteWrapper.darkVibrantSwatch!!.rgb
            else if (paletteWrapper.vibrantSwatch != null)
                color = paletteWrapper.vibrantSwatch!!.rgb
        }
        return color
    }

    // ---- menu helpers ----

    @JvmStatic
    fun isSharable(menu: Menu?): Boolean {
        // always returns false
        return false
    }

    @JvmStatic
    fun isMenuItemActive(menu: Menu?): Boolean {
        // A null menu or a missing page gives false.
        val item = menu?.eulaPage
        return item != null && item.isActive
    }

    // ---- media item sync ----

    @JvmStatic
    fun syncSelectedState(item: MediaItem<BaseMedia>, activity: Activity) {
        val controller = MediaControllerCompat.getMediaController(activity)
        // With no controller or no metadata, mediaId stays null; metadata without a description id
        // gives an empty string, which matches only an item whose id is empty.
        val mediaId = controller?.metadata?.let { it.description?.mediaId ?: "" }
        item.setSelected(mediaId == item.getMediaId())
    }

    @JvmStatic
    fun isSecondaryMenuItemActive(menu: Menu?): Boolean {
        val item = menu?.notificationPage
        return item != null && item.isActive
    }

    @JvmStatic
    fun syncListWithActiveMedia(list: CloseableList<MediaItem<BaseMedia>>, activity: Activity) {
        val controller = MediaControllerCompat.getMediaController(activity)
        // Reads the session metadata once and hands it on, so every list item is compared against
        // the same current media.
        syncListWithMetadata(list, controller?.metadata)
    }

    @JvmStatic
    fun syncListWithMetadata(list: CloseableList<MediaItem<BaseMedia>>, metadata: MediaMetadataCompat?) {
        for (item in list) {
            val mediaId: String? = item.getMediaId()
            // With null metadata the active id is null, so an item is selected only if its own id
            // is also null.
            val activeMediaId = metadata?.let { it.description?.mediaId ?: "" }
            item.setSelected(mediaId == activeMediaId)
        }
    }

    // ---- share ----

    @JvmStatic
    fun toShareWrapper(item: TimeLineItem, appType: FilteredShareAppsItem): ShareWrapper {
        // Only the image path and text of the timeline item are carried over, together with the
        // chosen share app.
        return ShareWrapper(
            imageUrl = item.imagePath,
            title = item.text,
            filteredShareAppsItem = appType,
        )
    }
}
