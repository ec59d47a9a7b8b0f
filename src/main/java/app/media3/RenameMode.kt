/*
 * Two rename options, with no behavior attached in this enum.
 */
package app.media3

enum class RenameMode {
    NONE,
    RENAMEABLE
}
