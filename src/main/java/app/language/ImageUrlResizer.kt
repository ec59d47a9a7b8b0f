/*
 * Rewrites size markers in image URLs with a given number.
 */
package app.language

/** Writes the requested size into the known image URL patterns. */
object ImageUrlResizer {

    @JvmStatic
    fun resizeUrl(
        imageUrl: String?,
        targetSize: Int,
    ): String {
        // A non-positive size returns the URL unchanged, with null becoming empty, before the
        // blank check runs.
        if (targetSize <= 0) return imageUrl.orEmpty()
        if (imageUrl.isNullOrBlank()) return ""

        val size = targetSize.toString()
        // The first match wins, so "[size]" beats the other forms; e.g. size 200 turns
        // "a.mncdn.com/x.jpg" into "a.mncdn.com/mnresize/200/-/x.jpg".
        return when {
            imageUrl.contains("[size]") -> {
                imageUrl.replace(Regex("\\[size\\]"), size)
            }
            imageUrl.contains("mncdn.com/") -> {
                imageUrl.replace(
                    "com/",
                    "com/mnresize/$size/-/",
                )
            }
            imageUrl.contains("[WIDTH]/[HEIGHT]") -> {
                imageUrl.replace("[WIDTH]/[HEIGHT]", "$size/-")
            }
            else -> imageUrl
        }
    }
}
