/*
 * Immutable record of one purchasable item for analytics; every parameter has a default, so
 * callers may omit any field.
 */
package com.sysabex.gncplay.analytics.events.base

data class ECommerceEvent(val id: String? = "",
                          val name: String? = "",
                          val category: String = "Paket",
                          val price: Double = 0.0,
                          val currency: String? = "",
                          val quantity: Int = 1)
