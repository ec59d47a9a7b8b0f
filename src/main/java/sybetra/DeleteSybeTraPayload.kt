/*
 * Carries the SybeTra to delete as a single value.
 */
package sybetra

import com.sysabex.model.SybeTra

data class DeleteSybeTraPayload(val sybeTra: SybeTra)
