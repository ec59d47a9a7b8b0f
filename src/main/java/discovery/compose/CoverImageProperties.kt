/*
 * Carries two display flags for a cover image, both on by default.
 */
package discovery.compose

data class CoverImageProperties(
    val showContentTypeIcon: Boolean = true,
    val showCoverShadow: Boolean = true
)
