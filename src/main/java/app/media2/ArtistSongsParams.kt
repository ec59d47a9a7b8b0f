package app.media2

/**
 * One page of an artist's songs (GetSongList). Without an order the artist's songs come by "rank", their
 * popularity order, as the artist's top tracks are asked for elsewhere too.
 */
data class ArtistSongsParams(
    val id: String,
    val page: Int = 1,
    val pageSize: Int = 20,
    val orderType: String = "rank"
)
