package ads.ima

/**
 * Decides when an ad is due: listens are counted between ads, the counters are reset with a new
 * session, and whether ads are enabled at all is read again after the user's packages change.
 */
interface AdConditions {
    fun advanceListenCount(state: Int)

    fun resetConditions()

    fun invalidateAdsEnabled()

    fun shouldShowAd(): Boolean
}
