/*
 * Creates the locale-based device configuration from a nullable explicit locale and a supplier of
 * the system default.
 */
package com.sytavio.shazamkit.internal.injector.catalog.shazam.client.storefront

import com.sytavio.shazamkit.internal.catalog.shazam.client.storefront.DeviceConfiguration
import com.sytavio.shazamkit.internal.catalog.shazam.client.storefront.LocaleBasedDeviceConfiguration
import java.util.Locale

internal object DeviceConfigurationInjector {
    fun deviceConfiguration(locale: Locale?): DeviceConfiguration {
        // Passing a lambda defers reading the system default until the lambda is invoked, rather
        // than reading it at construction.
        return LocaleBasedDeviceConfiguration({ Locale.getDefault() }, locale)
    }
}
