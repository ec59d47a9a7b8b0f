/*
 * Builds the list of browsable media items for offline playback: a liked-songs entry first, then
 * offline playlists, then offline albums, always in that order. Each group is converted by
 * BundleFactory and appended only when it is non-empty.
 */
package app.playlist6

import android.support.v4.media.MediaBrowserCompat
import app.extensions.createLikedSongsPlaylist
import auto.AutoMediaRepository
import app.mediaitem.BundleFactory
import com.sysabex.model.Playlist
import com.sysabex.model.Song
import music.library.MusicLibrary
import com.sysabex.gncplay.util.ResourceProvider
import app.usecase.UseCase

class AutoMediaItemsLoader(
		private val resourceProvider: ResourceProvider,
		private val autoRepository: AutoMediaRepository,
		private val albumRepository: MusicLibrary
) : UseCase<Unit, List<MediaBrowserCompat.MediaItem>>() {

	override suspend fun execute(params: Unit): List<MediaBrowserCompat.MediaItem> {
		val mediaItems = mutableListOf<MediaBrowserCompat.MediaItem>()
		// A null result from loadLikedSongs becomes an empty list, so the liked-songs entry is
		// skipped.
		val offlineSongs: List<Song> = autoRepository.loadLikedSongs(true)?.second ?: ArrayList()
		if (offlineSongs.size > 0) {
			// Only the song count goes into the liked playlist; the songs themselves are not
			// attached.
			val playlist = createLikedSongsPlaylist(resourceProvider, offlineSongs.size)
			mediaItems.add(BundleFactory.likedPlaylistToMediaItem(playlist, resourceProvider))
		}

		val playlists: ArrayList<Playlist> = autoRepository.getOfflinePlaylists()
		val playlistMedia = BundleFactory.playlistsToMediaItems(playlists, resourceProvider)
		if (playlistMedia.isNotEmpty()) {
			mediaItems += playlistMedia
		}

		val localAlbums = albumRepository.getOfflineAlbums()
		val albumMedia: List<MediaBrowserCompat.MediaItem> = BundleFactory.albumsToMediaItems(localAlbums)
		if (albumMedia.isNotEmpty()) {
			mediaItems += albumMedia
		}

		return mediaItems
	}
}
