/*
 * Supplies the SessionMatcher for a given catalog, and lets the declared exceptions propagate to
 * callers such as match sessions.
 */
package com.sytavio.shazamkit.internal.session.fixed

import app.shazam.signature.QuerySignatureDurations
import com.sytavio.shazamkit.internal.catalog.UnsupportedCatalogException
import java.net.MalformedURLException

interface MatcherProvider {
    @Throws(UnsupportedCatalogException::class, MalformedURLException::class)
    fun provideMatcher(catalog: QuerySignatureDurations): SessionMatcher
}
