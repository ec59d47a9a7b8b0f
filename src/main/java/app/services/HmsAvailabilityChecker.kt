/*
 * Reports Huawei Mobile Services as available only when HuaweiApiAvailability returns the HMS
 * ConnectionResult.SUCCESS; any other result means unavailable.
 */
package app.services

import android.content.Context
import com.huawei.hms.api.HuaweiApiAvailability

class HmsAvailabilityChecker : ServiceAvailabilityChecker() {
    private val type: ServiceType = ServiceType.HMS

    override fun isAvailable(context: Context): Boolean {
        val result = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context)
        return result == com.huawei.hms.api.ConnectionResult.SUCCESS
    }
}
