/*
 * Keeps a catalog item's metadata as a read-only map with string keys. Each getter looks up its
 * key and returns null when the key is missing or holds a value of another type. The copy
 * constructor reuses a source item's map, which is how MatchedMediaItem builds on an item, and
 * create makes the map from named values, dropping nulls. Equality needs the same runtime class
 * and equal maps.
 */
package app.shazam.signature

import java.net.URL

/**
 * Metadata of a catalog item, kept as a property map so catalogs can carry any keys; the
 * getters read the known ones.
 */
open class MediaItem(val properties: Map<String, Any>) {

    /**
     * Passes the source's map reference on, so both items read the same map.
     */
    constructor(mediaItem: MediaItem) : this(mediaItem.properties)

    /**
     * toMap keeps the last value when a key appears more than once.
     */
    constructor(entries: List<Pair<String, Any>>) : this(entries.toMap())

    /**
     * The ID goes through toString, so a number also works; the other text getters need an actual
     * String.
     */
    val shazamID: String? get() = properties[SHAZAM_ID]?.toString()
    val title: String? get() = properties[TITLE] as? String
    val subtitle: String? get() = properties[SUBTITLE] as? String
    val artist: String? get() = properties[ARTIST] as? String
    val isrc: String? get() = properties[ISRC] as? String
    /**
     * A stored URL is returned as is. Any other value is turned into a URL from its string, and a
     * malformed one gives null instead of throwing.
     */
    val artworkURL: URL? get() = properties[ARTWORK_URL]?.let { it as? URL ?: runCatching { URL(it.toString()) }.getOrNull() }

    /**
     * Ranges in seconds of the item's audio during which this item is valid; empty means always.
     */
    val timeRanges: List<ClosedRange<Double>> get() = ranges(TIME_RANGES)
    /**
     * Read with the same [start, end] pair format as timeRanges.
     */
    val frequencySkewRanges: List<ClosedRange<Double>> get() = ranges(FREQUENCY_SKEW_RANGES)

    /**
     * Ranges are stored as [start, end] number pairs, as a catalog file gives them.
     */
    private fun ranges(key: String): List<ClosedRange<Double>> =
        (properties[key] as? List<*>).orEmpty().mapNotNull { pair ->
            val bounds = (pair as? List<*>)?.filterIsInstance<Number>() ?: return@mapNotNull null
            // Non-number elements are filtered out first, so [1, "x", 2] becomes 1.0..2.0, and
            // pairs with any other count are dropped. A reversed pair such as [5, 3] is kept as an
            // empty range.
            if (bounds.size == 2) bounds[0].toDouble()..bounds[1].toDouble() else null
        }

    /**
     * Because the runtime class is compared, a MediaItem never equals a MatchedMediaItem with the
     * same map. Two MatchedMediaItems with equal maps are equal whatever their skews and offset.
     */
    override fun equals(other: Any?): Boolean =
        this === other || (other is MediaItem && other.javaClass == javaClass && other.properties == properties)

    /**
     * Built from the map alone, which keeps it consistent with equals.
     */
    override fun hashCode(): Int = properties.hashCode()

    override fun toString(): String = "MediaItem($properties)"

    /**
     * create writes each field under these keys and the getters read the same names, so changing a
     * key here changes both sides.
     */
    companion object {
        private const val SHAZAM_ID = "shazamID"
        private const val TITLE = "title"
        private const val SUBTITLE = "subtitle"
        private const val ARTIST = "artist"
        private const val WEB_URL = "webURL"
        private const val SONG_URL = "songURL"
        private const val SONG_ID = "songID"
        private const val ARTWORK_URL = "artworkURL"
        private const val VIDEO_URL = "videoURL"
        private const val GENRES = "genres"
        private const val EXPLICIT = "explicitContent"
        private const val ISRC = "isrc"
        private const val TIME_RANGES = "timeRanges"
        private const val FREQUENCY_SKEW_RANGES = "frequencySkewRanges"

        /**
         * Absent values are left out of the map.
         */
        fun create(
            shazamID: String,
            title: String?,
            subtitle: String?,
            artist: String?,
            webURL: URL?,
            songURL: URL?,
            songID: String?,
            artworkURL: URL?,
            videoURL: URL?,
            genres: List<String>,
            explicitContent: Boolean?,
            isrc: String?,
        ): MediaItem = MediaItem(
            listOf(
                SHAZAM_ID to shazamID,
                TITLE to title,
                SUBTITLE to subtitle,
                ARTIST to artist,
                WEB_URL to webURL,
                SONG_URL to songURL,
                SONG_ID to songID,
                ARTWORK_URL to artworkURL,
                VIDEO_URL to videoURL,
                GENRES to genres,
                EXPLICIT to explicitContent,
                ISRC to isrc,
            ).mapNotNull { (key, value) -> value?.let { key to it } }
        )
    }
}
