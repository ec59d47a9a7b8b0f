/*
 * Returns the first non-null country from the resolvers, in list order. The sequence is lazy, so
 * later resolvers are skipped, and an empty list gives null.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.client.storefront

internal class CombiningCountryResolver(private val countryResolvers: List<CountryResolver>) : CountryResolver {

    override fun resolve(deviceConfiguration: DeviceConfiguration): CountryCode? =
        countryResolvers
            .asSequence()
            .mapNotNull { it.resolve(deviceConfiguration) }
            .firstOrNull()
}
