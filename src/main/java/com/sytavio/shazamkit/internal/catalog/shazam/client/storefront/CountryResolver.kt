/*
 * Strategy for deriving a country from device configuration, returning null when none is found.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.client.storefront

internal interface CountryResolver {

    fun resolve(deviceConfiguration: DeviceConfiguration): CountryCode?
}
