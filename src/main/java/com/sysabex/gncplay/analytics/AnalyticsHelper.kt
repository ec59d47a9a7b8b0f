/*
 * Contract for screen, profile-creation and offer analytics. Each offer event takes a source label
 * that defaults to "Paketler" when omitted, and the purchase event also accepts a null offer plus
 * an isBCO flag.
 */
package com.sysabex.gncplay.analytics

import android.os.Bundle
import com.sysabex.gncplay.view.fragment.premium.data.Offer

interface AnalyticsHelper {
    fun sendScreenName(pageName: String, bundle: Bundle? = null)
    fun sendRealScreenName(screenName: String?, realScreenName: String? = null)
    fun sendProfileCreate()
    fun sendImpressionEvent(offers: List<Offer>, source: String = "Paketler")
    fun sendImpressionClickEvent(offers: List<Offer>, source: String = "Paketler")
    fun sendImpressionDetailEvent(offers: List<Offer>, source: String = "Paketler")
    fun sendAddToCartEvent(offer: Offer, source: String = "Paketler")
    fun sendPurchaseEvent(offer: Offer?, isBCO: Boolean, source: String = "Paketler")
}
