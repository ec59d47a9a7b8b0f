package com.obsalio.nmfcm

import android.util.Log
import com.obsalio.callbacks.NMProviderRegistrationCallback

/**
 * Only logs outcomes; onFailure prints "null" as the reason when s is null.
 */
class FcmRegistrationCallback: NMProviderRegistrationCallback {

    override fun onFailure(s: String?) {
        Log.i("NMProvider", "Obsalio FCM Component was NOT initialized. Reason :: $s")
    }

    override fun onSuccess() {
        Log.i("NMProvider","Obsalio FCM Component was initialized.")
    }

    override fun onSuccessBySwitch() {
        Log.i("NMProvider","Obsalio FCM Component was reselected as NMProvider.")
    }

}
