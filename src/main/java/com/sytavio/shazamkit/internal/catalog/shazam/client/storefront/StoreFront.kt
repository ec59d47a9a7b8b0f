/*
 * Value type holding a store front id; data class equality compares the id.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.client.storefront

data class StoreFront(val id: String)
