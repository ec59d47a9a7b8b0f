/*
 * Lets a class receive a Capability value, possibly null, through one callback.
 */
package app.capability

import com.sysabex.gncplay.base.capability.data.Capability

interface CapabilityListener {
    fun updateWithCapabilities(data: Capability?)
}
