/*
 * Privacy levels for a list: shareable, private, or no profile.
 */
package app.moreoptions

enum class ListVisibility {
    SHAREABLE,
    PRIVATE_LIST,
    NO_PROFILE
}
