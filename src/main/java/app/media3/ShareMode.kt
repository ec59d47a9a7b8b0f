/*
 * Three share options, with no behavior attached in this enum.
 */
package app.media3

enum class ShareMode {
    NONE,
    SHAREABLE,
    SHAREABLE_IF_PUBLIC
}
