/*
 * Wires the storefront country lookup: it builds a combining resolver over a country-based
 * resolver and a language-based resolver, in that list order. Each call returns a newly built
 * chain.
 */
package com.sytavio.shazamkit.internal.injector.catalog.shazam.client.storefront

import com.sytavio.shazamkit.internal.catalog.shazam.client.storefront.CombiningCountryResolver
import com.sytavio.shazamkit.internal.catalog.shazam.client.storefront.CountryResolver
import com.sytavio.shazamkit.internal.catalog.shazam.client.storefront.FromCountryResolver
import com.sytavio.shazamkit.internal.catalog.shazam.client.storefront.FromLanguageResolver

internal object CountryResolverInjector {
    fun countryResolver(): CountryResolver {
        return CombiningCountryResolver(
            listOf(
                FromCountryResolver(),
                FromLanguageResolver()
            )
        )
    }
}
