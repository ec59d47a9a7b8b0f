/*
 * Reports the device's country and language, each as a string.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.client.storefront

internal interface DeviceConfiguration {
    fun getCountry(): String
    fun getLanguage(): String
}
