/*
 * Keeps a Capability in a cache and mirrors it into a state flow that observers collect. The
 * constructor seeds the flow from the cache. loadCapability runs CapabilityUseCase; on success
 * with data it saves and emits through updateCapability, and otherwise it returns the cached
 * value. reset clears the cache and emits Capability.default().
 */
package app.extensions

import capability.CapabilityCache
import capability.CapabilityRepository
import com.sysabex.gncplay.base.capability.data.Capability
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import app.usecase.Result
import app.usecase.UseCase

class CapabilityRepositoryImpl(private val capabilityProvider: CapabilityCache) : CapabilityRepository {

    /**
     * Starts at null, which getCapabilityFlow filters out, so collectors see nothing until a value
     * is emitted.
     */
    private val capabilityFlow = MutableStateFlow<Capability?>(null)

    init {
        capabilityProvider.getCapability()?.let { capabilityFlow.tryEmit(it) }
    }

    override fun getCapabilityFlow(): Flow<Capability> {
        return capabilityFlow.filterNotNull()
    }

    /**
     * Reads the cache, not the flow.
     */
    override fun getCurrentCapability(): Capability? {
        return capabilityProvider.getCapability()
    }

    override suspend fun loadCapability(): Capability? {
        val capabilityUseCase: UseCase<Unit, Capability> = CapabilityUseCase()
        when (val result = capabilityUseCase.invoke(Unit)) {
            is Result.Success -> {
                result.data?.let { updateCapability(it) }
                return result.data
            }
            else -> {}
        }
        return getCurrentCapability()
    }

    fun updateCapability(capabilities: Capability) {
        capabilityProvider.save(capabilities)
        capabilityFlow.tryEmit(capabilities)
    }

    override fun reset() {
        capabilityProvider.clear()
        capabilityFlow.tryEmit(Capability.default())
    }
}
