/*
 * Value holder for one album, with data-class equality on it.
 */
package app.album2

import com.sysabex.model.Album

data class DeleteAlbumPayload(
        val album: Album)
