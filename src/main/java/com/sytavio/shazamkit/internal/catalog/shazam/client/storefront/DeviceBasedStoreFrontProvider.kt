/*
 * Builds the store front from the country the resolver finds for the device configuration, using
 * its code as the id. When no country resolves, it falls back to the "-" store front.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.client.storefront

internal class DeviceBasedStoreFrontProvider(
    private val deviceConfiguration: DeviceConfiguration,
    private val countryResolver: CountryResolver
) : StoreFrontProvider {

    override fun provideStoreFront(): StoreFront {
        return countryResolver.resolve(deviceConfiguration)?.let { StoreFront(it.code) } ?: FALLBACK_STOREFRONT
    }

    private companion object {
        val FALLBACK_STOREFRONT = StoreFront("-")
    }
}
