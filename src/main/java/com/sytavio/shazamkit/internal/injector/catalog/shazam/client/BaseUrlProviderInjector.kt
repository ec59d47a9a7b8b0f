/*
 * Builds the BaseUrlProvider, which reads the system property again on each provideBaseUrl call
 * and falls back to the local default when the property is unset.
 */
package com.sytavio.shazamkit.internal.injector.catalog.shazam.client

import com.sytavio.shazamkit.internal.catalog.shazam.client.BaseUrlProvider
import java.net.URL

internal object BaseUrlProviderInjector {
    /**
     * The recognition server; the system property "recognition.baseUrl" overrides the local
     * default.
     */
    private const val BASE_URL_PROPERTY = "recognition.baseUrl"
    private const val DEFAULT_BASE_URL = "http://localhost:18089/"

    fun baseUrlProvider(): BaseUrlProvider = object : BaseUrlProvider {
        // A malformed property value makes the URL constructor throw MalformedURLException, as the
        // interface declares.
        override fun provideBaseUrl(): URL = URL(System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL)
    }
}
