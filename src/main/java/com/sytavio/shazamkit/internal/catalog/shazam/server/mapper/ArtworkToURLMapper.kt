/*
 * Turns a templated artwork URL string into a concrete URL by substituting width, height and
 * format tokens. The height is capped at 800 and the width is scaled by the same factor. invoke
 * first screens the artwork with isInvalidArtwork and returns null if it fails. It then fills in
 * the width token, then the height token, and then the format token.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.server.mapper

import com.sytavio.shazamkit.internal.catalog.shazam.server.model.Artwork
import java.net.URL

internal object ArtworkToURLMapper : (Artwork) -> URL? {
    private const val MAX_HEIGHT = 800

    private const val FORMAT = "jpg"
    private const val FORMAT_TOKEN = "{f}"
    private const val WIDTH_TOKEN = "{w}"
    private const val HEIGHT_TOKEN = "{h}"

    override fun invoke(artwork: Artwork): URL? {
        if (isInvalidArtwork(artwork)) {
            return null
        }

        // The width is scaled by the same factor the height is capped by
        val aspectRatio = artwork.height?.let { it.coerceAtMost(MAX_HEIGHT).toFloat() / it } ?: 1f
        val height = artwork.height?.coerceAtMost(MAX_HEIGHT)
        val width = artwork.width?.let { (it * aspectRatio).toInt() }

        val url = replaceTokenIfPresent(requireNotNull(artwork.url), WIDTH_TOKEN, width)
        val urlWithHeight = replaceTokenIfPresent(url, HEIGHT_TOKEN, height)
            .replace(FORMAT_TOKEN, FORMAT)

        // The URL constructor throws MalformedURLException if the substituted string isn't a valid
        // URL.
        return URL(urlWithHeight)
    }

    /**
     * Rejecting a URL whose token lacks its dimension keeps the later requireNotNull calls from
     * throwing.
     */
    private fun isInvalidArtwork(artwork: Artwork): Boolean {
        return artwork.url.isNullOrBlank() ||
            (requireNotNull(artwork.url).contains(WIDTH_TOKEN) && artwork.width == null) ||
            (artwork.url.contains(HEIGHT_TOKEN) && artwork.height == null)
    }

    private fun replaceTokenIfPresent(string: String, token: String, replacement: Int?) = when {
        string.contains(token) -> {
            requireNotNull(replacement) {
                "String contained $token but no replacement was passed"
            }
            string.replace(token, replacement.toString())
        }
        else -> string
    }
}
