package app.media3

/**
 * Only two states. Unlike Android view visibility, there is no INVISIBLE.
 */
enum class Visibility {
    GONE,
    VISIBLE
}
