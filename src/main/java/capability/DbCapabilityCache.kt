/*
 * Keeps one Capability per user id in a CapabilityStore, with an in-memory copy in front of it so
 * repeated reads can skip the store.
 */
package capability

import app.user.UserProvider
import app.capability.store.CapabilityStore
import com.sysabex.gncplay.base.capability.data.Capability

class DbCapabilityCache(
    private val userProvider: UserProvider,
    private val capabilityDb: CapabilityStore
) : CapabilityCache {

    private var cachedCapability: Capability? = null

    private fun resolveCapability(): Capability? {
        // A null result from the store is not remembered, so after a miss each call queries the
        // store again.
        return cachedCapability ?: capabilityDb.get(userProvider.getUserId()).also {
            cachedCapability = it
        }
    }

    /**
     * Drops the in-memory copy and deletes the current user's stored entry.
     */
    override fun clear() {
        cachedCapability = null
        capabilityDb.remove(userProvider.getUserId())
    }

    override fun save(capability: Capability) {
        // Memory is updated before the store write, so reads see the new value at once.
        cachedCapability = capability
        capabilityDb.save(userProvider.getUserId(), capability)
    }

    override fun getCapability(): Capability? {
        return resolveCapability()
    }

}
