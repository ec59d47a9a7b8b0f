package app.shazam.signature

/**
 * Sent as the Bearer token of every catalog request.
 */
data class DeveloperToken(val token: String)
