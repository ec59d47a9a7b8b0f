/*
 * Registers the HMS-backed provider component with Obsalio when Huawei Mobile Services report
 * SUCCESS on the device. The inline callback only writes log lines: one for success, one for
 * failure with the given message, and one for a switch-based success that its own text marks as
 * unexpected. When the services are unavailable, nothing is registered and only a log line is
 * written.
 */
package com.obsalio.nmhms

import android.content.Context
import android.util.Log
import com.huawei.hms.api.ConnectionResult
import com.huawei.hms.api.HuaweiApiAvailability
import com.obsalio.NMProvider
import com.obsalio.Obsalio
import com.obsalio.callbacks.NMProviderRegistrationCallback

class NMHMSProvider : NMProvider {
    /**
     * Returns false for a null context and for any status other than SUCCESS.
     */
    private fun isHmsAvailable(context: Context?): Boolean {
        context?.let {
            return HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(it) == ConnectionResult.SUCCESS
        }
        return false
    }

    override fun register(context: Context) {
        if(isHmsAvailable(context)) {
            // Each call to register that passes the check hands a fresh NMHMSProviderImpl to
            // Obsalio.
            Obsalio.registerProviderComponent(NMHMSProviderImpl(context), object : NMProviderRegistrationCallback {
                override fun onSuccess() {
                    Log.i("OBSALIO", "Obsalio HMS Component was initialized." )
                }

                override fun onFailure(msg: String?) {
                    Log.i("OBSALIO", "Obsalio HMS Component was NOT initialized. Reason :: $msg" )
                }

                override fun onSuccessBySwitch() {
                    Log.i("OBSALIO", "Obsalio HMS Component was reselected as NMProvider. This should not happen! Please inform Obsalio Support!!" )
                }
            })
        } else {
            Log.i("OBSALIO", "Obsalio HMS Component was NOT initialized. Reason :: HuaweiMobileServices are not available on device." )
        }
    }
}
