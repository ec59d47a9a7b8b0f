package com.sysabex.gncplay.media.data

/**
 * Kinds of the player's media items ([FizyMedia] and its subclasses). They travel in a parcel by
 * name, so renaming a constant breaks stored items.
 */
object MediaTypes {
    enum class MediaKindType {
        None,
        Song,
        Video,
        Episode,
        Radio
    }
}
