/*
 * Forwards resume and pause calls to the Adjust SDK, which uses them for session tracking.
 */
package com.sysabex.gncplay.analytics

import com.adjust.sdk.Adjust

class AdjustLifecycleHelper {

    fun onResume() {
        Adjust.onResume()
    }

    fun onPause() {
        Adjust.onPause()
    }
}
