/*
 * Implements the offer, screen, media-stream and login analytics interfaces by forwarding each
 * call to AnalyticsManagerV1 with its arguments unchanged. It holds no state and adds no logic, so
 * AnalyticsManagerV1 alone decides what each event contains. In Kotlin, overrides inherit the
 * default values declared on the interface, so callers that omit source still send "Paketler".
 */
package com.sysabex.gncplay.analytics

import time.Duration
import app.player.PlayableMediaContent
import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import com.sysabex.gncplay.view.fragment.premium.data.Offer

class DefaultAnalyticsHelper : AnalyticsHelper, MediaV4Analytics, LoginAnalytics {

    override fun sendProfileCreate() {
        AnalyticsManagerV1.sendProfileCreate()
    }

    override fun sendScreenName(pageName: String, bundle: Bundle?) {
        AnalyticsManagerV1.sendScreenName(pageName, bundle)
    }

    override fun sendRealScreenName(screenName: String?, realScreenName: String?) {
        AnalyticsManagerV1.sendRealScreenName(screenName, realScreenName)
    }

    /**
     * Passes the media description, the time amount, the real percentage and the playable content
     * straight through for a completed stream.
     */
    override fun sendMediaStreamCompleted(item: MediaDescriptionCompat, time: Duration.DurationAmount,
                                          realPercentage: Float, playableMediaContent: PlayableMediaContent) {
        AnalyticsManagerV1.sendMediaStreamCompleted(item, time, realPercentage, playableMediaContent)
    }

    /**
     * Passes the queue item and its progress value through unchanged for the streamed event.
     */
    override fun sendMediaStreamed(item: MediaSessionCompat.QueueItem, progress: Float, playableMediaContent: PlayableMediaContent) {
        AnalyticsManagerV1.sendMediaStreamed(item, progress, playableMediaContent)
    }

    override fun sendRegisterEvent() {
        AnalyticsManagerV1.sendRegisterEvent()
    }

    override fun sendLoginStatEvent(mediaType: String?) {
        AnalyticsManagerV1.sendLoginStatEvent(mediaType)
    }

    /**
     * offer stays nullable, matching AnalyticsHelper, and is forwarded as it is.
     */
    override fun sendPurchaseEvent(offer: Offer?, isBCO: Boolean, source: String) {
        AnalyticsManagerV1.sendPurchaseEvent(offer, isBCO, source)
    }

    override fun sendImpressionEvent(offers: List<Offer>, source: String) {
        AnalyticsManagerV1.sendImpressionEvent(offers, source)
    }

    override fun sendImpressionClickEvent(offers: List<Offer>, source: String) {
        AnalyticsManagerV1.sendImpressionClickEvent(offers, source)
    }

    override fun sendImpressionDetailEvent(offers: List<Offer>, source: String) {
        AnalyticsManagerV1.sendImpressionDetailEvent(offers, source)
    }

    override fun sendAddToCartEvent(offer: Offer, source: String) {
        AnalyticsManagerV1.sendAddToCartEvent(offer, source)
    }
}
