/*
 * Reports Google Play services as available only when GoogleApiAvailability returns
 * ConnectionResult.SUCCESS; every other status counts as unavailable.
 */
package app.services

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

class GmsAvailabilityChecker : ServiceAvailabilityChecker() {
    private val type: ServiceType = ServiceType.GMS

    override fun isAvailable(context: Context): Boolean {
        return GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }
}
