package app.audiobook2

/**
 * The container a queue item is played from: FizyMediaPlayer hands `extension` to ExoPlayer's
 * content type detection (".m3u8" is HLS, the others progressive).
 */
enum class MediaType(val extension: String) {
    MP3(".mp3"),
    MP4(".mp4"),
    HLS(".m3u8")
}
