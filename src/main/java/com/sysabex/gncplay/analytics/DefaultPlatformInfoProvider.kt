/*
 * Reports the platform as "Android Tablet" when the isTablet boolean resource is true, and as
 * "Android" otherwise.
 */
package com.sysabex.gncplay.analytics

import android.content.Context
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.events.base.PlatformInfoProvider

class DefaultPlatformInfoProvider : PlatformInfoProvider() {
    override fun providePlatformInfo(context: Context): String {
        var isTablet = false
        // Any exception while reading the resource, such as a missing resource, leaves isTablet
        // false, so the result falls back to "Android".
        try {
            val resources = context.resources
            isTablet = resources.getBoolean(R.bool.isTablet)
        } catch (ignored: Exception) {
        }

        return if (isTablet) "Android Tablet" else "Android"
    }
}
