/*
 * Wraps a country code and checks candidates against the JVM's ISO two-letter country list plus
 * XK.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.client.storefront

import java.util.Locale

internal data class CountryCode(val code: String) {

    companion object {
        private val SUPPORTED_USER_ASSIGNED_COUNTRY_CODES = hashSetOf("XK")
        private val SUPPORTED_COUNTRY_CODES = Locale.getISOCountries().toSet() + SUPPORTED_USER_ASSIGNED_COUNTRY_CODES

        /**
         * Null or blank input fails first, and set lookup is case-sensitive, so "gb" fails while
         * "GB" passes.
         */
        fun isValidCountryCode(countryCode: String?) =
            !countryCode.isNullOrBlank() && countryCode in SUPPORTED_COUNTRY_CODES
    }
}
