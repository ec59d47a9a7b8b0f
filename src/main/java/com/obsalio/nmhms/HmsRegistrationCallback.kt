/*
 * Reports HMS provider registration outcomes only as info logs tagged NMProvider; a null failure
 * reason prints as "null", and reselection by switch is logged as unexpected.
 */
package com.obsalio.nmhms

import android.util.Log
import com.obsalio.callbacks.NMProviderRegistrationCallback

class HmsRegistrationCallback : NMProviderRegistrationCallback {
    override fun onFailure(reason: String?) {
        Log.i("NMProvider", "Obsalio HMS Component was NOT initialized. Reason :: $reason")
    }

    override fun onSuccess() {
        Log.i("NMProvider", "Obsalio HMS Component was initialized.")
    }

    override fun onSuccessBySwitch() {
        Log.i(
            "NMProvider",
            "Obsalio HMS Component was reselected as NMProvider. This should not happen! Please inform Obsalio Support!!"
        )
    }
}
