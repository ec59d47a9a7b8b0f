/*
 * Declares a suspending source that returns one page of albums by page number and size, or null.
 */
package app.media2

import com.sysabex.model.ContainerAlbumsResult

interface AlbumPageSource {
    /** Sayfalı albüm çekimi */
    suspend fun fetchAlbumsPage(page: Int, limit: Int): ContainerAlbumsResult?
}
