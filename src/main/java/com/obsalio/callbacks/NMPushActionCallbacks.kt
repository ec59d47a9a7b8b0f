/*
 * Hooks the app implements to act on push events: registration with the user id and fcmToken, and
 * a push that is received, opened, dismissed or has a button clicked. Every argument is nullable,
 * so implementations must handle null.
 */
package com.obsalio.callbacks

import android.content.Context
import android.os.Bundle
import com.obsalio.ObsalioCarouselObject
import com.obsalio.ObsalioPushObject

/**
 * The app's hooks for push events handled by the SDK.
 */
interface NMPushActionCallbacks {
    fun onPushRegister(context: Context?, obsalioUserId: String?, fcmToken: String?)
    fun onPushReceive(context: Context?, bundle: Bundle?, pushObject: ObsalioPushObject?)
    fun onPushOpen(context: Context?, bundle: Bundle?, pushObject: ObsalioPushObject?)
    fun onPushDismiss(context: Context?, bundle: Bundle?, pushObject: ObsalioPushObject?)
    /**
     * Also gets the selected carousel object and its position.
     */
    fun onCarouselObjectSelected(
        context: Context?,
        bundle: Bundle?,
        pushObject: ObsalioPushObject?,
        position: Int,
        carouselObject: ObsalioCarouselObject?,
    )
    fun onPushButtonClicked(context: Context?, bundle: Bundle?, pushObject: ObsalioPushObject?)
}
