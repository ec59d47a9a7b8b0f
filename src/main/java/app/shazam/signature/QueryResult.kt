package app.shazam.signature

/**
 * What one query against a catalog gave for the signature it was asked with.
 */
sealed class QueryResult {
    data class Match2(
        val matchedMediaItems: List<MatchedMediaItem>,
        val querySignature: Signature2,
    ) : QueryResult()

    data class NoMatch(val querySignature: Signature2) : QueryResult()

    /**
     * The signature is missing when the failure came before one could be made.
     */
    data class Error(
        val matchException: MatchException,
        val querySignature: Signature2? = null,
    ) : QueryResult()
}
