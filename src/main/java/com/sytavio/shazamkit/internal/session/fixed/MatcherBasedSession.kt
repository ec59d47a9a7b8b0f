/*
 * Wraps a catalog so that each match call asks the provider for a matcher for that catalog and
 * runs the signature through it. Sessions are built by the companion factory, which first readies
 * a LocalSearcher catalog for recognition and then returns only a Success result.
 */
package com.sytavio.shazamkit.internal.session.fixed

import app.shazam.signature.InternalErrorException
import app.shazam.signature.QueryResult
import app.shazam.signature.QuerySignatureDurations
import app.shazam.signature.Result
import app.shazam.signature.Signature2
import com.sytavio.shazamkit.internal.catalog.UnsupportedCatalogException
import com.sytavio.shazamkit.internal.catalog.custom.LocalSearcher
import java.net.MalformedURLException

internal class MatcherBasedSession(
    val catalog: QuerySignatureDurations,
    private val matcherProvider: MatcherProvider,
) {

    @Throws(UnsupportedCatalogException::class, MalformedURLException::class)
    suspend fun match(signature: Signature2): QueryResult {
        // A matcher is requested on every call instead of being kept, so provider exceptions can
        // surface on any match.
        val matcher = matcherProvider.provideMatcher(catalog)
        return matcher.matchSignature(signature)
    }

    companion object {
        internal suspend fun create(
            catalog: QuerySignatureDurations,
            matcherProvider: MatcherProvider,
                    ): Result<InternalErrorException, MatcherBasedSession> {
            if (catalog is LocalSearcher) {
                catalog.prepareForRecognition()
            }
            return Result.Success(
                MatcherBasedSession(
                    catalog,
                    matcherProvider,
                    ))
        }
    }
}
