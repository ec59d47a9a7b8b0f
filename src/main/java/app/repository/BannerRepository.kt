/*
 * Declares suspend calls that fetch banner playlists and check whether a banner is available.
 */
package app.repository

import com.sysabex.model.BannerPlaylist

interface BannerRepository {
    suspend fun getBannerPlaylists(): List<BannerPlaylist>

    suspend fun isBannerAvailable(): Boolean
}
