/*
 * Six media kinds, with Unknown first, so its ordinal is zero.
 */
package com.sysabex.model.base

enum class MediaKind {
    Unknown,
    Song,
    Video,
    Episode,
    Radio,
    AudioBookChapter
}
