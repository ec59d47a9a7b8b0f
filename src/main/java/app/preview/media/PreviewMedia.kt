/*
 * Pairs display text and an image URL with an optional payload of any type T, which may be null.
 */
package app.preview.media

data class PreviewMedia<T>(
    val title: String,
    val subtitle: String,
    val imageUrl: String,
    val data: T?,
)
