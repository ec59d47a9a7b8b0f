package app.shazam.signature

/**
 * Outcome of a recognition step: either data or a typed reason for the failure.
 */
sealed class Result<out E, out T> {
    data class Success<out T>(val data: T) : Result<Nothing, T>()
    data class Failure<out E>(val reason: E) : Result<E, Nothing>()
}
