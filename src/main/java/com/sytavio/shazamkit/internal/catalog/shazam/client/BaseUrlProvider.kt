/*
 * Gives the server's base URL; building it may throw MalformedURLException.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.client

import java.net.MalformedURLException
import java.net.URL

internal interface BaseUrlProvider {
    @Throws(MalformedURLException::class)
    fun provideBaseUrl(): URL
}
