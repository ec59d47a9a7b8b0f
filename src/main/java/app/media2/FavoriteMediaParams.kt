/*
 * Pairs a media type with a media id as one set of parameters.
 */
package app.media2

data class FavoriteMediaParams(
    val mediaType: String,
    val mediaId: String
)
