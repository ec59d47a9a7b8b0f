/*
 * Kinds of media source that resolveUriType returns for a URI.
 */
package app.extensions

enum class UriType {
    NONE,
    HTTP,
    OFFLINE,
    DOWNLOAD
}
