/*
 * Artist roles, each constant pairing with its role text.
 */
package com.sysabex.model

enum class ArtistType(val role: String) {

    ARTIST("Artist"),
    FEATURED_ARTIST("FeaturedArtist"),
}
