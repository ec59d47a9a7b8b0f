/*
 * Declares suspending album lookups: a full album list and a nullable paged container result.
 */
package app.repository

import com.sysabex.model.Album
import com.sysabex.model.ContainerAlbumsResult

interface AlbumRepository {
    suspend fun getAlbums(): List<Album>
    suspend fun getContainerAlbums(page: Int, pageSize: Int): ContainerAlbumsResult?
}
