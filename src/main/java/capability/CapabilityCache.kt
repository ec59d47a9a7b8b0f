/*
 * Contract for storing, reading and clearing a single cached Capability.
 */
package capability

import com.sysabex.gncplay.base.capability.data.Capability

interface CapabilityCache {

    fun clear()

    fun save(capability: Capability)

    fun getCapability(): Capability?

}
