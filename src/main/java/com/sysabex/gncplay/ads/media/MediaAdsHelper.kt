package com.sysabex.gncplay.ads.media

import ads.ima.MediaAdsProvider

/**
 * Keeps the media ad conditions in step with the user's listening packages.
 */
object MediaAdsHelper {

    /** A changed package can turn ads on or off, so whether ads are enabled is read again. */
    @JvmStatic
    fun onPackagesUpdated() {
        MediaAdsProvider.invalidateAdsEnabled()
    }
}
