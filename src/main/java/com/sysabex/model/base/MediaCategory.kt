/*
 * Seven constant categories for media collections, and Unknown has ordinal zero.
 */
package com.sysabex.model.base

enum class MediaCategory {
    Unknown,
    Playlist,
    VideoList,
    Album,
    Podcast,
    SybeTra,
    AudioBook
}
