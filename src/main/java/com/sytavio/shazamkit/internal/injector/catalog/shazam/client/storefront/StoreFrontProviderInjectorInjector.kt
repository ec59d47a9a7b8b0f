/*
 * Creates a device-based storefront provider from a caller-supplied device configuration and a
 * country resolver obtained from CountryResolverInjector.
 */
package com.sytavio.shazamkit.internal.injector.catalog.shazam.client.storefront

import com.sytavio.shazamkit.internal.catalog.shazam.client.storefront.DeviceBasedStoreFrontProvider
import com.sytavio.shazamkit.internal.catalog.shazam.client.storefront.DeviceConfiguration
import com.sytavio.shazamkit.internal.catalog.shazam.client.storefront.StoreFrontProvider

internal object StoreFrontProviderInjectorInjector {

    fun storeFrontProvider(deviceConfiguration: DeviceConfiguration): StoreFrontProvider {
        // A fresh resolver chain is built on every call, and nothing is cached here.
        return DeviceBasedStoreFrontProvider(deviceConfiguration, CountryResolverInjector.countryResolver())
    }
}
