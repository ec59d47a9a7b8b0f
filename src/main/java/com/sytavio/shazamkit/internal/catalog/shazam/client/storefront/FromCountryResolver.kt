/*
 * Takes the configuration's raw country value and returns it as a CountryCode only when it is
 * supported, otherwise null.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.client.storefront

internal class FromCountryResolver : CountryResolver {

    override fun resolve(deviceConfiguration: DeviceConfiguration): CountryCode? {
        val potentialCountryCode = deviceConfiguration.getCountry()
        return if (CountryCode.isValidCountryCode(potentialCountryCode)) CountryCode(potentialCountryCode) else null
    }
}
