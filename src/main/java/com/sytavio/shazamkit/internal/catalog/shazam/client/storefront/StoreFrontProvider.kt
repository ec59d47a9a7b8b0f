/*
 * Source of the StoreFront, one per call to provideStoreFront.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.client.storefront

internal interface StoreFrontProvider {
    fun provideStoreFront(): StoreFront
}
