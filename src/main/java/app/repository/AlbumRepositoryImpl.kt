/*
 * Fetches album lists from the API service and unwraps the result of each awaited response.
 */
package app.repository

import app.playlists.awaitApiResponse
import com.sysabex.api.getData
import com.sysabex.model.Album
import com.sysabex.model.ContainerAlbumsResult

class AlbumRepositoryImpl : ApiRepository(), AlbumRepository {
    override suspend fun getAlbums(): List<Album> {
        // A missing payload or result gives an empty list instead of null.
        return awaitApiResponse(getService().getAlbumReleaseRadar()).getData()?.result ?: emptyList()
    }

    override suspend fun getContainerAlbums(page: Int, pageSize: Int): ContainerAlbumsResult? {
        // Unlike getAlbums, a missing result reaches the caller as null.
        return awaitApiResponse(getService().getNewReleases(page, pageSize)).getData()?.result
    }
}
