package app.extensions

import app.playlists.awaitApiResponse
import com.sysabex.api.ApiService
import app.usecase.UseCase
import com.sysabex.api.successOrThrow
import com.sysabex.gncplay.base.capability.data.Capability

/**
 * Loads what the user's package allows (user/capability). A failed call or a response without a
 * capability is a failure, so the repository keeps the cached one.
 */
class CapabilityUseCase : UseCase<Unit, Capability>() {

    override suspend fun execute(params: Unit): Capability =
        awaitApiResponse(ApiService.getInstance().service.fetchCapabilities()).successOrThrow()
}
