/*
 * Receives deeplink opens with the related push object and URI, either possibly null.
 */
package com.obsalio.callbacks

import android.net.Uri
import com.obsalio.ObsalioPushObject

interface NMDeeplinkCallback {
    fun onDeeplinkOpen(pushObject: ObsalioPushObject?, uri: Uri?)
}
