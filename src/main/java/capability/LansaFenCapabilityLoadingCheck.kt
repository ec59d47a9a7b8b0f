/*
 * Reports whether a LansaFenCapability is the LOADING instance, using reference equality.
 */
package capability

import com.sysabex.gncplay.base.capability.data.LansaFenCapability

object LansaFenCapabilityLoadingCheck {
    suspend operator fun invoke(capability: LansaFenCapability): Boolean =
        capability === LansaFenCapability.LOADING
}
