/*
 * Registers the FCM provider component with Obsalio only when Google Play services report SUCCESS
 * on the device. Otherwise it logs why registration was skipped and registers nothing.
 */
package com.obsalio.nmfcm

import android.content.Context
import android.util.Log
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.obsalio.NMProvider
import com.obsalio.Obsalio
import com.obsalio.nmfcm.FcmRegistrationCallback as NMFCMRegistrationCallback

class NMFCMProvider : NMProvider {
    /**
     * A null context yields false, and so does any availability status other than SUCCESS.
     */
    private fun isGmsAvailable(context: Context?): Boolean {
        context?.let {
            return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(it) == ConnectionResult.SUCCESS
        }
        return false
    }


    override fun register(context: Context) {
        if (isGmsAvailable(context)) {
            // A new component is built from the caller's context and paired with the aliased
            // registration callback, which receives the registration outcome.
            Obsalio.registerProviderComponent(NMFCMProviderComponent(context), NMFCMRegistrationCallback())
        } else {
            Log.i("OBSALIO", "Obsalio FCM Component was NOT initialized. Reason :: GooglePlayServices are not available on device.")
        }
    }
}
