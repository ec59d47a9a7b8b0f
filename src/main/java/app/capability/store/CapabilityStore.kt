/*
 * Defines storage that saves, removes and looks up a Capability by user id.
 */
package app.capability.store

import com.sysabex.gncplay.base.capability.data.Capability

interface CapabilityStore {

    fun save(
        userId: String,
        capability: Capability
    )

    fun remove(userId: String)

    fun get(userId: String): Capability?
}
