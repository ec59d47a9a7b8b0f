package com.sysabex.gncplay.core

import capability.CapabilityManager

/**
 * Keeps the app-wide state in step with the user's listening packages: what the user may do
 * (premium, offline, radios, videos) is the capability set CapabilityManager holds, which comes
 * from those packages, so a package update loads it again.
 */
object AppStateHelper {

    /** PackageManager calls this after it fetched the listening packages. */
    @JvmStatic
    fun onPackagesUpdated() {
        CapabilityManager.instance.reload()
    }
}
