/*
 * Derives a country from the configuration's language string.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.client.storefront

import java.util.Locale

internal class FromLanguageResolver : CountryResolver {

    override fun resolve(deviceConfiguration: DeviceConfiguration): CountryCode? {
        // forLanguageTag expects hyphens, so en_GB becomes en-GB and yields GB; plain en yields an
        // empty country, which fails validation.
        val language = deviceConfiguration.getLanguage().replace("_", "-")
        val potentialCountryCode = Locale.forLanguageTag(language).country
        return if (CountryCode.isValidCountryCode(potentialCountryCode)) CountryCode(potentialCountryCode) else null
    }
}
