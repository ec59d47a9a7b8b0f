/*
 * Writes the observable display fields of media rows: opacity, action and status icons, download
 * progress and the playing flag. updateDownloadState does the main work. It reads a row's cache
 * status from IOManager, stores it on the row and picks icons for the cached and purchased cases.
 * For every other status it falls back to updateHideIcon and setNormalAlpha. The JvmName
 * annotation lets Java code call these functions as static methods of MediaRowStyler.
 */
@file:JvmName("MediaRowStyler")

package app.mediaqueue

import com.sysabex.gncplay.manager.IOManager
import app.user.UserSettingsStore
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.CloseableList
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.util.MediaRestrictions
import com.sysabex.model.base.BaseMedia
import com.sysabex.model.base.MediaItem

// Stateless helpers for per-row visual state in the media list: alpha, hide icon, playing
// highlight and download-state icons. They only operate on a passed-in list or a single row.

fun setPlayingAlpha(item: MediaItem<BaseMedia>) {
    // Only the explicit-content setting is checked; availability and hidden state are ignored,
    // since this runs for cached rows only.
    if (item.isExplicit() &&
        UserSettingsStore.getInstance().isHideExplicitContent()
    ) {
        item.alpha.set(0.4f)
    } else {
        item.alpha.set(1.0f)
    }
}

/**
 * Any one of three conditions dims the row to 0.4: the stream is unavailable, the row is hidden,
 * or it is explicit while explicit content is hidden.
 */
fun setNormalAlpha(item: MediaItem<BaseMedia>) {
    if (!MediaRestrictions.isStreamAvailable(item.getBaseMedia()) ||
        item.isHidden() ||
        (item.isExplicit() &&
                UserSettingsStore.getInstance().isHideExplicitContent())
    ) {
        item.alpha.set(0.4f)
    } else {
        item.alpha.set(1.0f)
    }
}

/**
 * A visible row gets the icon for its stream code; a hidden row also turns off its offline
 * indicator.
 */
fun <T> updateHideIcon(item: MediaItem<T>) {
    if (item.isHidden()) {
        item.actionIcon.set(R.drawable.ic_hide_item_from_playlist_off)
        item.offlineVisible.set(false)
    } else {
        item.actionIcon.set(FizyUtils.getOfflineIcon(item.getStreamCode()))
    }
}

/**
 * Every row is written, so an id found in no row clears every playing flag.
 */
fun highlightMedia(items: CloseableList<MediaItem<BaseMedia>>, mediaId: String) {
    for (item in items) {
        val playing = item.getMediaId().equals(mediaId, ignoreCase = true)
        item.setPlaying(playing)
    }
}

fun updateAllDownloadStates(
    items: CloseableList<MediaItem<BaseMedia>>,
    isDownloadable: Boolean
) {
    for (item in items) {
        updateDownloadState(item, isDownloadable)
    }
}

fun updateDownloadState(item: MediaItem<BaseMedia>, isDownloadable: Boolean) {
    val cacheStatus = IOManager.getInstance().getCacheStatus(item.getMediaId())
    // Progress visibility follows isDownloadable whatever the cache status.
    item.progressVisible.set(isDownloadable)
    item.cacheStatus.set(cacheStatus)
    item.downloadState.set(cacheStatus)
    // Hidden rows are always styled as not cached
    val effectiveStatus = if (item.isHidden()) 1 else cacheStatus
    when (effectiveStatus) {
        // cached
        3 -> {
            item.statusIcon.set(R.drawable.ic_cached)
            item.actionIcon.set(R.drawable.ic_offline_empty)
            item.downloadProgress.set(100)
            item.offlineVisible.set(true)
            // Opacity is reset to full first, and then setPlayingAlpha may lower it for explicit
            // content.
            item.alpha.set(1.0f)
            setPlayingAlpha(item)
        }
        // purchased and downloaded
        4 -> {
            item.downloadProgress.set(100)
            item.offlineVisible.set(true)
            item.statusIcon.set(R.drawable.ic_purchased_downloaded)
            item.actionIcon.set(R.drawable.ic_offline_empty)
            item.alpha.set(1.0f)
            setPlayingAlpha(item)
        }
        else -> {
            item.statusIcon.set(R.drawable.ic_offline_empty)
            // Progress and the offline flag are reset only when downloadable; otherwise their
            // earlier values stay.
            if (isDownloadable) {
                item.downloadProgress.set(0)
                item.offlineVisible.set(false)
            }
            updateHideIcon(item)
            setNormalAlpha(item)
        }
    }
}
