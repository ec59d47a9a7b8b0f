/*
 * Reports whether a VideoCapability is the LOADING instance, compared by reference.
 */
package capability

import com.sysabex.gncplay.base.capability.data.VideoCapability

object VideoCapabilityLoadingCheck {
    suspend operator fun invoke(capability: VideoCapability): Boolean =
        capability === VideoCapability.LOADING
}
