/*
 * Match failure carrying its MatchError, whose name becomes the message; cause defaults to null.
 */
package app.shazam.signature

class MatchException(
    val matchError: MatchError,
    cause: Throwable? = null,
) : Exception(matchError.name, cause)
