/*
 * Reads a queue item's prejingle extra, giving false when anything is missing.
 */
package app.extensions

import android.support.v4.media.session.MediaSessionCompat.QueueItem

fun QueueItem.isPrejingle(): Boolean {
    return description?.extras?.getBoolean("extra.play.prejingle", false) ?: false
}
