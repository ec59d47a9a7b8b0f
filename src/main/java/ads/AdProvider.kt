package ads

import ads.ima.VastUrl

/**
 * Hands out the VAST tag URLs the player asks its ad loader for: one to preload, one for the
 * ad that is due now. Null when no ad URL can be built (no ad is then requested).
 */
interface AdProvider {
    fun getPreloadUrl(): VastUrl?

    fun provideAdUrl(): VastUrl?
}
