package app.content

/**
 * The content type of a home-screen section (Section.ContainerSection.containerContentType), sent with the
 * section's "see more" analytics event.
 */
enum class SectionKeys(val key: String) {
    Playlist("playlist")
}
