/*
 * Reports whether a FeatureCapability is the LOADING instance, compared by reference.
 */
package capability

import com.sysabex.gncplay.base.capability.data.FeatureCapability

object FeatureCapabilityLoadingCheck {
    suspend operator fun invoke(capability: FeatureCapability): Boolean =
        capability === FeatureCapability.LOADING
}
