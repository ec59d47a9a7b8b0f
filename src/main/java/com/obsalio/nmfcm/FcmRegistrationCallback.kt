package com.obsalio.nmfcm

import android.util.Log
import com.obsalio.callbacks.NMProviderRegistrationCallback

/**
 * Only logs outcomes; onFailure prints "null" as the reason when reason is null.
 */
class FcmRegistrationCallback: NMProviderRegistrationCallback {

    override fun onFailure(reason: String?) {
        Log.i("NMProvider", "Obsalio FCM Component was NOT initialized. Reason :: $reason")
    }

    override fun onSuccess() {
        Log.i("NMProvider","Obsalio FCM Component was initialized.")
    }

    override fun onSuccessBySwitch() {
        Log.i("NMProvider","Obsalio FCM Component was reselected as NMProvider.")
    }

}
