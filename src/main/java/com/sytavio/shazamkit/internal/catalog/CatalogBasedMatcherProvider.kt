/*
 * Builds a session matcher from the runtime type of the catalog. A MatcherConfig gets a remote
 * matcher built from its developer token provider and a device configuration derived from its
 * locale. A DurationConfig gets a local matcher, but only if it is also a LocalSearcher.
 */
package com.sytavio.shazamkit.internal.catalog

import app.shazam.signature.DurationConfig
import app.shazam.signature.MatcherConfig
import app.shazam.signature.QuerySignatureDurations
import com.sytavio.shazamkit.internal.catalog.custom.LocalSearcher
import com.sytavio.shazamkit.internal.injector.catalog.shazam.client.storefront.DeviceConfigurationInjector
import com.sytavio.shazamkit.internal.injector.session.fixed.SessionMatcherInjector
import com.sytavio.shazamkit.internal.session.fixed.MatcherProvider
import com.sytavio.shazamkit.internal.session.fixed.SessionMatcher

internal class CatalogBasedMatcherProvider : MatcherProvider {
    override fun provideMatcher(catalog: QuerySignatureDurations): SessionMatcher {
        // Every other type, and any DurationConfig that is not a LocalSearcher, throws
        // UnsupportedCatalogException, so callers must expect that exception rather than a null.
        return when (catalog) {
            is MatcherConfig ->
                SessionMatcherInjector.remoteMatcher(
                    catalog.developerTokenProvider,
                    DeviceConfigurationInjector.deviceConfiguration(catalog.locale)
                )
            is DurationConfig ->
                if (catalog is LocalSearcher) SessionMatcherInjector.localMatcher(catalog)
                else throw UnsupportedCatalogException("Custom catalog not a Local Searcher")
            else -> throw UnsupportedCatalogException("Unsupported Catalog")
        }
    }
}
