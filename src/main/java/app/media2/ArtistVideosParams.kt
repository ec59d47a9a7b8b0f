package app.media2

/**
 * One page of an artist's videos (GetVideoList). Without an order the videos come by "rank", as the artist's
 * songs do.
 */
data class ArtistVideosParams(
    val id: String,
    val page: Int = 1,
    val pageSize: Int = 20,
    val orderType: String = "rank"
)
