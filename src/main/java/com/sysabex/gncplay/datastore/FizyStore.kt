/*
 * Declares every offline-storage operation the app uses: downloads, cached albums and song and
 * video playlists, liked lists, hidden entries, audiobooks and podcasts. Writers take the list
 * object together with its media, so an implementation can keep the media's details apart from the
 * list's ids. Readers look things up by id and answer null, false or an empty list when nothing is
 * found. FizyStoreImpl answers null or empty for a null id wherever a lookup takes one.
 */
package com.sysabex.gncplay.datastore

import com.sysabex.model.Album
import com.sysabex.model.AudioBook
import com.sysabex.model.AudioBookChapter
import com.sysabex.model.EpisodeWrapper
import com.sysabex.model.Podcast
import com.sysabex.model.Playlist
import com.sysabex.model.Song
import com.sysabex.model.Video
import com.sysabex.model.VideoPlayList
import com.sysabex.model.base.BaseMedia

/**
 * The offline store IOManager keeps downloads, cached albums and playlists in. Every member has a
 * default that stores nothing and finds nothing ([NoFizyStore] runs only these); FizyStoreImpl
 * keeps them in the store files.
 */
interface FizyStore {
    fun addMediaToDownloads(media: BaseMedia) {}

    /**
     * Takes a nullable media; FizyStoreImpl returns at once for null.
     */
    fun removeDownloadedMedia(media: BaseMedia?) {}

    fun isMediaDownloaded(mediaId: String): Boolean = false

    fun hasDownloadedMedia(): Boolean = false

    fun getDownloadedSongs(): ArrayList<BaseMedia> = ArrayList()

    fun syncDownloads() {}

    fun saveAlbumSongs(album: Album, medias: ArrayList<BaseMedia>) {}

    fun savePlaylistSongs(playlist: Playlist, medias: ArrayList<BaseMedia>) {}

    fun saveVideoPlaylistVideos(playlist: VideoPlayList, medias: ArrayList<BaseMedia>) {}

    fun saveAllPlaylistInfo(playlists: List<Playlist>) {}

    fun saveAllVideoPlaylistInfo(playlists: List<VideoPlayList>) {}

    fun forceSavePlaylistSong(playlist: Playlist, media: BaseMedia) {}

    fun forceSavePlaylistSongs(playlist: Playlist, medias: ArrayList<BaseMedia>, hiddenIds: List<String>) {}

    fun forceSavePlaylistVideo(playlist: VideoPlayList, media: BaseMedia) {}

    fun forceSavePlaylistVideos(playlist: VideoPlayList, medias: ArrayList<BaseMedia>) {}

    /**
     * Moves the stored liked list from oldPlaylistId to the given playlist, as the video twin in
     * FizyStoreImpl does for liked videos.
     */
    fun updateOldLikedList(oldPlaylistId: String, playlist: Playlist) {}

    /** Keeps the chapter (with its listening progress) under its audiobook. */
    fun saveAudioBookChapter(audioBook: AudioBook, chapter: BaseMedia) {}

    /** Keeps these chapters as the audiobook's whole chapter list. */
    fun saveAudioBookChapters(audioBook: AudioBook, chapters: List<BaseMedia>) {}

    fun addMediaToLiked(playlistId: String, media: BaseMedia) {}

    fun addMediaToLikedVideos(playlistId: String, media: BaseMedia) {}

    /**
     * Hiding marks an entry without removing it; getCachedSongList leaves hidden songs out unless
     * toDelete is set.
     */
    fun hideFromPlaylist(playlistId: String, mediaId: String) {}

    fun unhideFromPlaylist(playlistId: String, mediaId: String) {}

    fun removeSong(playlist: Playlist, songId: String) {}

    fun renamePlaylist(playlistId: String, name: String) {}

    fun renameVideoPlaylist(playlistId: String, name: String) {}

    fun removePlaylist(playlistId: String) {}

    fun getAudioBook(audioBookId: String): AudioBook? = null

    fun getAudioBookChapters(audioBookId: String): List<AudioBookChapter> = emptyList()

    fun removeAudioBook(audioBookId: String) {}

    fun getPodcast(podcastId: String): Podcast? = null

    fun getPodcastEpisodes(podcastId: String): List<EpisodeWrapper> = emptyList()

    /**
     * In FizyStoreImpl a podcast counts as cached only while at least one episode id is stored for
     * it.
     */
    fun isPodcastCached(podcastId: String): Boolean = false

    /** Keeps the episode (its details and its place under the podcast). */
    fun savePodcastEpisode(podcast: Podcast, episode: BaseMedia) {}

    fun removeEpisode(podcastId: String, episodeId: String) {}

    /** The ids of the podcast episodes kept offline, podcast by podcast. */
    fun getStoredEpisodeIds(): List<String> = emptyList()

    fun removeVideo(playlist: VideoPlayList, videoId: String) {}

    fun sortPlaylist(playlistId: String, songIds: List<String>) {}

    fun sortVideoPlaylist(playlistId: String, videoIds: List<String>) {}

    /**
     * Asks whether the song's details are stored at all; isPlaylistContainsSong asks about one
     * playlist.
     */
    fun containsSongInfo(songId: String): Boolean = false

    fun containsSongPlaylist(playlistId: String): Boolean = false

    fun containsVideoPlaylist(playlistId: String): Boolean = false

    fun isPlaylistContainsSong(playlistId: String, songId: String): Boolean = false

    fun isPlaylistContainsVideo(playlistId: String, videoId: String): Boolean = false

    fun findLikedPlaylist(): Playlist? = null

    fun findLikedVideoPlaylist(): VideoPlayList? = null

    /**
     * In FizyStoreImpl this finds songs saved by downloads, albums, playlists and liked lists
     * alike, since all of them put song details into one store.
     */
    fun fetchSongById(songId: String): BaseMedia? = null

    fun fetchVideoById(videoId: String): BaseMedia? = null

    fun getAlbum(albumId: String?): Album? = null

    fun getAlbums(): ArrayList<Album> = ArrayList()

    fun getPlaylist(playlistId: String?): Playlist? = null

    /**
     * FizyStoreImpl passes a null filter to the playlist store as an empty list.
     */
    fun getPlaylists(filterIds: List<String>?): List<Playlist> = emptyList()

    fun getVideoPlayList(playlistId: String?): VideoPlayList? = null

    fun getVideoPlaylists(filterIds: List<String>?): List<VideoPlayList> = emptyList()

    /**
     * mediaIds picks which of the album's songs come back; the album's order is kept, not the
     * order of mediaIds.
     */
    fun getCachedAlbumSongList(albumId: String?, mediaIds: List<String>): ArrayList<Song> = ArrayList()

    fun getCachedSongList(playlistId: String?, mediaIds: List<String>, toDelete: Boolean): ArrayList<Song> = ArrayList()

    fun getCachedVideoList(playlistId: String?, mediaIds: List<String>): ArrayList<Video> = ArrayList()

    /** True while another stored media still uses the art file of [media] (IOManager then keeps it). */
    fun shouldDeleteArtFile(media: BaseMedia): Boolean = false
}
