/*
 * Startup initializer that registers NMHMSProviderImpl with Obsalio only when Huawei Mobile
 * Services are available, and otherwise logs and skips it. It depends on NMInitializer, so the
 * core is set up first. It follows the same pattern as the FCM initializer, so on a device with
 * both services, both initializers attempt registration.
 */
package com.obsalio.nmhms

import android.content.Context
import android.util.Log
import androidx.startup.Initializer
import com.huawei.hms.api.HuaweiApiAvailability
import com.obsalio.NMInitializer
import com.obsalio.Obsalio

class NMHMSProviderInitializer : Initializer<Unit> {
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(NMInitializer::class.java)
    }

    override fun create(context: Context) {
        if (isHmsAvailable(context)) {
            Obsalio.registerProviderComponent(NMHMSProviderImpl(context), HmsRegistrationCallback())
        } else {
            Log.i(
                "NMProvider",
                "Obsalio HMS Component was NOT initialized. Reason :: HuaweiMobileServices are not available on device."
            )
        }
    }

    private fun isHmsAvailable(context: Context?): Boolean {
        // 0 means Huawei Mobile Services are available
        return if (context != null) {
            HuaweiApiAvailability.getInstance()
                .isHuaweiMobileServicesAvailable(context) == 0
        } else {
            false
        }
    }
}
