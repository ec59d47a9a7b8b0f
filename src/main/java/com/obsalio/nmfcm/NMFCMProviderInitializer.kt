/*
 * Startup initializer that registers the FCM provider component with Obsalio only when Google Play
 * services report SUCCESS, and otherwise logs and skips it. It lists NMInitializer as a
 * dependency, so the core is set up first.
 */
package com.obsalio.nmfcm

import android.content.Context
import android.util.Log
import androidx.startup.Initializer
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.obsalio.NMInitializer
import com.obsalio.Obsalio
import com.obsalio.nmfcm.NMFCMProviderComponent as FcmProvider

class NMFCMProviderInitializer : Initializer<Unit> {

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(NMInitializer::class.java)
    }

    override fun create(context: Context) {
        if (isGmsAvailable(context)) {
            // The registration outcome goes to FcmRegistrationCallback, which only logs it.
            Obsalio.registerProviderComponent(FcmProvider(context), FcmRegistrationCallback())
        } else {
            Log.i(
                "NMProvider",
                "Obsalio FCM Component was NOT initialized. Reason :: GooglePlayServices are not available on device."
            )
        }
    }

    private fun isGmsAvailable(context: Context?): Boolean {
        return if (context != null) {
            // Any other status, such as a missing or outdated install, counts as unavailable.
            GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
        } else {
            false
        }
    }
}
