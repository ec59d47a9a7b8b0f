/*
 * Reads country and language from the preset locale when one is given. Otherwise it calls the
 * default-locale function again on each getter call.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.client.storefront

import java.util.Locale

internal class LocaleBasedDeviceConfiguration(
    private val getDefaultLocale: () -> Locale,
    private val presetLocale: Locale?
) : DeviceConfiguration {

    override fun getCountry(): String = (presetLocale ?: getDefaultLocale()).country
    override fun getLanguage(): String = (presetLocale ?: getDefaultLocale()).language
}
