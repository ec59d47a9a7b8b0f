/*
 * Answers which mobile service stack a device offers, through two availability checkers that are
 * created lazily on first use and shared by the single instance held in the companion object.
 */
package app.services

import android.content.Context
import com.sysabex.gncplay.App

class PlayServicesManager {

    private val gmsChecker: ServiceAvailabilityChecker by lazy { GmsAvailabilityChecker() }
    private val hmsChecker: ServiceAvailabilityChecker by lazy { HmsAvailabilityChecker() }

    fun getAvailableService(context: Context): ServiceType = when {
        // GMS is checked first, so a device reporting both is treated as GMS; HMS is queried only
        // when GMS is absent.
        isGmsAvailable(context) -> ServiceType.GMS
        isHmsAvailable(context) -> ServiceType.HMS
        else -> ServiceType.NONE
    }

    fun isGmsAvailableInApp(): Boolean = isGmsAvailable(App.instance)
    fun isGmsAvailable(context: Context): Boolean = gmsChecker.isAvailable(context)
    fun isHmsAvailable(context: Context): Boolean = hmsChecker.isAvailable(context)


    companion object {
        private val INSTANCE = PlayServicesManager()
        val instance: PlayServicesManager get() = INSTANCE
    }
}
