package app.services

import android.content.Context

/**
 * GMS/HMS availability kontrolleri için base sınıf.
 */
abstract class ServiceAvailabilityChecker {
    /**
     * Returns true only when the service is usable on this device.
     */
    abstract fun isAvailable(context: Context): Boolean
}
