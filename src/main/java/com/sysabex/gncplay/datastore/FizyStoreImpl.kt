/*
 * Implements the offline store by splitting each operation across single-purpose stores. A write
 * first puts the media's details into the song, video, chapter or episode store, then records its
 * id in the store that keeps the list. A read takes the ids from the list store and resolves them
 * to details. removeSong, removeVideo and removePlaylist touch only the list stores and leave the
 * details. removeAudioBook and removeEpisode also drop details, and removeDownloadedMedia does so
 * when no album or playlist lists the song. All stores are built together, share one converter and
 * one exception handler, and each keeps its own file in storeFolder.
 */
package com.sysabex.gncplay.datastore

import app.user.UserProvider
import au.com.gridstone.rxstore.converters.GsonConverter
import com.google.gson.Gson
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
import logging2.LoggerHolder
import java.io.File

/**
 * [FizyStore] over the store files in [storeFolder]: the songs and videos themselves
 * (SongStore, VideoStore), the albums, song playlists and video playlists that list them by id,
 * and the ids of downloaded media (DownloadStore). A media's details are kept once, however many
 * lists name it. [fileSystem] tells which downloaded files still exist (syncDownloads).
 */
class FizyStoreImpl(
    storeFolder: File,
    private val fileSystem: FizyFileSystem,
    gson: Gson,
    userProvider: UserProvider,
) : FizyStore {

    /**
     * One converter for every store, so every store file is written and read with the same Gson
     * setup.
     */
    private val converter = GsonConverter(gson)
    /**
     * Shared by every store; EpisodeStore, for one, logs an unreadable file through it and starts
     * empty.
     */
    private val exceptionHandler = ExceptionHandler(LoggerHolder.logger)

    /**
     * Each store opens its file under storeFolder as it is built. EpisodeStore reads its file with
     * blockingGet in init, so building this class can read from disk on the calling thread.
     */
    private val songStore = SongStore(storeFolder, converter, exceptionHandler)
    private val videoStore = VideoStore(storeFolder, converter, exceptionHandler)
    private val albumStore = AlbumStore(storeFolder, converter, exceptionHandler)
    private val playlistStore = PlaylistStore(storeFolder, converter, exceptionHandler, userProvider)
    private val videoPlaylistStore = VideoPlaylistStore(storeFolder, converter, exceptionHandler, userProvider)
    private val downloadStore = DownloadStore(storeFolder, converter, exceptionHandler)
    private val audioBookStore = AudioBookStore(storeFolder, converter, exceptionHandler)
    private val audioBookChapterStore = AudioBookChapterStore(storeFolder, converter, exceptionHandler)
    private val podcastStore = PodcastStore(storeFolder, converter, exceptionHandler)
    private val episodeStore = EpisodeStore(storeFolder, converter, exceptionHandler)

    /**
     * getDownloadedSongs resolves download ids through songStore, so a download needs both the
     * details and the id.
     */
    override fun addMediaToDownloads(media: BaseMedia) {
        songStore.addSong(media)
        downloadStore.addToDownloads(media.id)
    }

    /**
     * Drops the id from the downloads; the song's details go too unless an album or playlist
     * still lists it.
     */
    override fun removeDownloadedMedia(media: BaseMedia?) {
        val id = media?.id ?: return
        downloadStore.removeFromDownloads(id)
        // Scans every album's id list, so the cost grows with the number of albums times their
        // songs. Example: a song that is also in a cached playlist keeps its details after leaving
        // the downloads; a song that was only downloaded loses them.
        val listed = playlistStore.containsSong(id) ||
            albumStore.fetAlbums().any { albumStore.getAlbumSongIds(it.id).contains(id) }
        if (!listed) {
            songStore.removeSong(id)
            songStore.saveStore()
        }
    }

    override fun isMediaDownloaded(mediaId: String): Boolean = downloadStore.listOfDownloads.contains(mediaId)

    override fun hasDownloadedMedia(): Boolean = downloadStore.hasDownloadedMedia()

    override fun getDownloadedSongs(): ArrayList<BaseMedia> = songStore.getDownloadedSongs(downloadStore.listOfDownloads)

    override fun syncDownloads() {
        downloadStore.syncWithFileSystem(fileSystem)
    }

    override fun saveAlbumSongs(album: Album, medias: ArrayList<BaseMedia>) {
        songStore.addSongs(medias)
        albumStore.addAlbumAndSongs(album, medias)
    }

    override fun savePlaylistSongs(playlist: Playlist, medias: ArrayList<BaseMedia>) {
        songStore.addSongs(medias)
        playlistStore.addPlaylistAndSongs(playlist, medias)
    }

    override fun saveVideoPlaylistVideos(playlist: VideoPlayList, medias: ArrayList<BaseMedia>) {
        videoStore.addVideos(medias)
        videoPlaylistStore.addVideoPlaylistAndVideos(playlist, medias)
    }

    override fun saveAllPlaylistInfo(playlists: List<Playlist>) {
        playlistStore.saveAllPlaylistInfo(playlists)
    }

    override fun saveAllVideoPlaylistInfo(playlists: List<VideoPlayList>) {
        videoPlaylistStore.saveAllPlaylistInfo(playlists)
    }

    override fun forceSavePlaylistSong(playlist: Playlist, media: BaseMedia) {
        songStore.addSong(media)
        playlistStore.forceSavePlaylistSong(playlist, media)
    }

    /**
     * toMutableList hands the playlist store a new list, so the store never changes the caller's
     * hiddenIds.
     */
    override fun forceSavePlaylistSongs(playlist: Playlist, medias: ArrayList<BaseMedia>, hiddenIds: List<String>) {
        songStore.addSongs(medias)
        playlistStore.forceSavePlaylistSongs(playlist, medias, hiddenIds.toMutableList())
    }

    override fun forceSavePlaylistVideo(playlist: VideoPlayList, media: BaseMedia) {
        videoStore.addVideo(media)
        videoPlaylistStore.forceSavePlaylistVideo(playlist, media)
    }

    override fun forceSavePlaylistVideos(playlist: VideoPlayList, medias: ArrayList<BaseMedia>) {
        videoStore.addVideos(medias)
        videoPlaylistStore.forceSavePlaylistVideos(playlist, medias)
    }

    override fun updateOldLikedList(oldPlaylistId: String, playlist: Playlist) {
        playlistStore.updateOldLikedList(oldPlaylistId, playlist)
    }

    /** Video twin of updateOldLikedList: the stored liked-videos list moves to the server's list id. */
    fun updateOldVideoLikedList(oldPlaylistId: String, playlist: VideoPlayList) {
        videoPlaylistStore.updateOldVideoLikedList(oldPlaylistId, playlist)
    }

    override fun saveAudioBookChapter(audioBook: AudioBook, chapter: BaseMedia) {
        audioBookChapterStore.addChapter(chapter)
        audioBookStore.forceSaveAudioBookChapter(audioBook, chapter)
    }

    override fun saveAudioBookChapters(audioBook: AudioBook, chapters: List<BaseMedia>) {
        audioBookChapterStore.addChapters(chapters)
        // The audiobook store gets its own ArrayList copy of the chapters.
        audioBookStore.forceSaveAudioBookAndChapters(audioBook, ArrayList(chapters))
    }

    override fun addMediaToLiked(playlistId: String, media: BaseMedia) {
        songStore.addSong(media)
        playlistStore.addPlaylistToLike(playlistId, media.id)
    }

    override fun addMediaToLikedVideos(playlistId: String, media: BaseMedia) {
        videoStore.addVideo(media)
        videoPlaylistStore.addPlaylistToLike(playlistId, media.id)
    }

    /**
     * Only the hidden-id record changes; the song stays in the playlist's id list, and
     * getCachedSongList filters it out unless toDelete is set.
     */
    override fun hideFromPlaylist(playlistId: String, mediaId: String) {
        playlistStore.addHiddenIdForPlaylist(playlistId, mediaId)
    }

    override fun unhideFromPlaylist(playlistId: String, mediaId: String) {
        playlistStore.removeHiddenIdForPlaylist(playlistId, mediaId)
    }

    /**
     * Only playlistStore changes; the song's details stay in songStore for other lists and
     * downloads.
     */
    override fun removeSong(playlist: Playlist, songId: String) {
        playlistStore.removeSong(playlist, songId)
    }

    override fun renamePlaylist(playlistId: String, name: String) {
        playlistStore.renamePlaylist(playlistId, name)
    }

    override fun renameVideoPlaylist(playlistId: String, name: String) {
        videoPlaylistStore.renameVideoPlaylist(playlistId, name)
    }

    /**
     * The songs' details are not removed along with the playlist.
     */
    override fun removePlaylist(playlistId: String) {
        playlistStore.removePlaylist(playlistId)
    }

    override fun getAudioBook(audioBookId: String): AudioBook? = audioBookStore.fetchAudioBook(audioBookId)

    /** Every audiobook kept on the device (My Music's offline audiobook list). */
    fun getAudioBooks(): ArrayList<AudioBook> = audioBookStore.fetchAudioBooks()

    /**
     * The chapter ids come from the audiobook's entry, and their details from
     * audioBookChapterStore.
     */
    override fun getAudioBookChapters(audioBookId: String): List<AudioBookChapter> =
        audioBookChapterStore.provideAudioBookChapterListFromIds(audioBookStore.getAudioBookChapterIds(audioBookId))

    /** The audiobook and its chapters' details go. */
    override fun removeAudioBook(audioBookId: String) {
        // The chapter ids are read while the audiobook is still stored, before removeAudioBook
        // drops its entry below; toList takes a copy for the loop.
        audioBookStore.getAudioBookChapterIds(audioBookId).toList().forEach { audioBookChapterStore.removeChapter(it) }
        // One save after all the chapters are dropped, rather than one per chapter.
        audioBookChapterStore.saveStore()
        audioBookStore.removeAudioBook(audioBookId)
    }

    override fun getPodcast(podcastId: String): Podcast? = podcastStore.fetchPodcast(podcastId)

    /**
     * EpisodeStore returns episodes in the podcast's id order and skips ids it has no
     * EpisodeWrapper for.
     */
    override fun getPodcastEpisodes(podcastId: String): List<EpisodeWrapper> =
        episodeStore.provideEpisodeListFromIds(podcastStore.getEpisodeIds(podcastId))

    /**
     * A podcast stored without any episode ids counts as not cached.
     */
    override fun isPodcastCached(podcastId: String): Boolean = podcastStore.getEpisodeIds(podcastId).isNotEmpty()

    override fun savePodcastEpisode(podcast: Podcast, episode: BaseMedia) {
        episodeStore.addEpisode(episode)
        podcastStore.savePodcastAndEpisode(podcast, episode)
    }

    /**
     * The link goes first, then the details; EpisodeStore writes its file only if the id was
     * there.
     */
    override fun removeEpisode(podcastId: String, episodeId: String) {
        podcastStore.removeEpisode(podcastId, episodeId)
        episodeStore.removeEpisode(episodeId)
    }

    /**
     * Goes podcast by podcast: two podcasts with 2 and 1 stored episodes give 3 ids in podcast
     * order. An id stored under two podcasts appears twice.
     */
    override fun getStoredEpisodeIds(): List<String> =
        podcastStore.fetchPodcasts().flatMap { podcastStore.getEpisodeIds(it.id.toString()) }

    override fun removeVideo(playlist: VideoPlayList, videoId: String) {
        videoPlaylistStore.removeVideo(playlist, videoId)
    }

    /**
     * The playlist store gets a new list, so the caller's songIds is left unchanged.
     */
    override fun sortPlaylist(playlistId: String, songIds: List<String>) {
        playlistStore.sortPlaylist(playlistId, songIds.toMutableList())
    }

    override fun sortVideoPlaylist(playlistId: String, videoIds: List<String>) {
        videoPlaylistStore.sortVideoPlaylist(playlistId, videoIds.toMutableList())
    }

    /**
     * True when the song's details are stored, whichever list or download holds it.
     */
    override fun containsSongInfo(songId: String): Boolean = songStore.containsSong(songId)

    override fun containsSongPlaylist(playlistId: String): Boolean = playlistStore.containsPlaylist(playlistId)

    override fun containsVideoPlaylist(playlistId: String): Boolean = videoPlaylistStore.containsPlaylist(playlistId)

    override fun isPlaylistContainsSong(playlistId: String, songId: String): Boolean =
        playlistStore.containsSong(playlistId, songId)

    override fun isPlaylistContainsVideo(playlistId: String, videoId: String): Boolean =
        videoPlaylistStore.containsVideo(playlistId, videoId)

    override fun findLikedPlaylist(): Playlist? = playlistStore.fetchLikedPlaylist()

    override fun findLikedVideoPlaylist(): VideoPlayList? = videoPlaylistStore.fetchLikedVideoPlaylist()

    override fun fetchSongById(songId: String): BaseMedia? = songStore.fetchSong(songId)

    override fun fetchVideoById(videoId: String): BaseMedia? = videoStore.fetchVideo(videoId)

    /**
     * A null id gives null without touching the store.
     */
    override fun getAlbum(albumId: String?): Album? = albumId?.let { albumStore.fetchAlbum(it) }

    override fun getAlbums(): ArrayList<Album> = albumStore.fetAlbums()

    override fun getPlaylist(playlistId: String?): Playlist? = playlistId?.let { playlistStore.fetchPlaylist(it) }

    /**
     * A null filter is passed on as an empty list; what an empty filter means is up to
     * fetchPlaylists.
     */
    override fun getPlaylists(filterIds: List<String>?): List<Playlist> =
        playlistStore.fetchPlaylists(ArrayList(filterIds ?: emptyList()))

    override fun getVideoPlayList(playlistId: String?): VideoPlayList? =
        playlistId?.let { videoPlaylistStore.fetchVideoPlaylist(it) }

    override fun getVideoPlaylists(filterIds: List<String>?): List<VideoPlayList> =
        videoPlaylistStore.fetchVideoPlaylists(ArrayList(filterIds ?: emptyList()))

    /** The album's songs, in album order, that are among [mediaIds] (the ones cached for it). */
    override fun getCachedAlbumSongList(albumId: String?, mediaIds: List<String>): ArrayList<Song> {
        if (albumId == null) return ArrayList()
        // Keeps the album's order and drops ids not in mediaIds. Example: album ids [a, b, c] with
        // mediaIds [c, a] give [a, c]. Each check searches mediaIds as a list, so the cost is the
        // album's size times the size of mediaIds.
        return songStore.provideSongListFromIds(albumStore.getAlbumSongIds(albumId).filter { it in mediaIds })
    }

    /**
     * The playlist's songs, in playlist order, that are among [mediaIds]; hidden songs are left out
     * unless the list is wanted for deleting ([toDelete]), which must reach every cached file.
     */
    override fun getCachedSongList(playlistId: String?, mediaIds: List<String>, toDelete: Boolean): ArrayList<Song> {
        if (playlistId == null) return ArrayList()
        // Example: playlist ids [a, b, c], all cached, with b hidden. A normal call asks for a and
        // c; a call with toDelete asks for all three.
        val ids = playlistStore.getPlaylistSongIds(playlistId).filter { it in mediaIds }
        val hidden = if (toDelete) emptyList() else playlistStore.getHiddenSongIds(playlistId)
        return songStore.provideSongListFromIds(ids, hidden)
    }

    override fun getCachedVideoList(playlistId: String?, mediaIds: List<String>): ArrayList<Video> {
        if (playlistId == null) return ArrayList()
        // Same order and filtering as the album case; video playlists pass no hidden ids here.
        return videoStore.provideVideoListFromIds(videoPlaylistStore.getPlaylistVideoIds(playlistId).filter { it in mediaIds })
    }

    override fun shouldDeleteArtFile(media: BaseMedia): Boolean {
        // A media without a cache id gives false.
        val artId = media.uniqueCacheId ?: return false
        // The song store is asked first, and the video store only when no song has that id.
        return songStore.hasSameUniqueCacheId(artId) || videoStore.hasSameUniqueCacheId(artId)
    }
}
