package capability

import com.sysabex.gncplay.base.capability.data.Capability
import kotlinx.coroutines.flow.Flow

/**
 * Provides access to [Capability].
 **/
interface CapabilityRepository {
    /**
     * @return [Flow] of [Capability].
     */
    fun getCapabilityFlow(): Flow<Capability>

    /**
     * @return current [Capability].
     */
    fun getCurrentCapability(): Capability?

    /**
     * @return [Capability].
     */
    suspend fun loadCapability(): Capability?

    fun reset(): Unit
}
