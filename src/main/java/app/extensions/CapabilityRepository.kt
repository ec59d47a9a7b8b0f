/*
 * Fetches capabilities from the API inside a suspend use case and returns whatever
 * successOrThrowNull yields for the awaited response.
 */
package app.extensions

import app.playlists.awaitApiResponse
import com.sysabex.api.successOrThrowNull
import com.sysabex.gncplay.base.capability.data.Capability
import com.sysabex.model.api.RetrofitAPI
import app.usecase.UseCase

class CapabilityRepository : UseCase<Unit, Capability?>() {

    override suspend fun execute(params: Unit): Capability? {
        val response = RetrofitAPI.getInstance().service.fetchCapabilities().awaitApiResponse()

        return response.successOrThrowNull()
    }
}
