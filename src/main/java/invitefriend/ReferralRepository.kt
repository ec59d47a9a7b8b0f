/*
 * Wraps two referral API calls, each awaited in a coroutine and unwrapped by successOrThrow.
 */
package invitefriend

import app.playlists.awaitApiResponse
import app.repository.ApiRepository
import com.sysabex.api.successOrThrow
import com.sysabex.model.ReferralInfo

class ReferralRepository : ApiRepository() {
    suspend fun fetchReferralInfo(): ReferralInfo = awaitApiResponse(getService2().referralInfo).successOrThrow()
    /**
     * Returns the flag that SeeNewReferralInfoUseCase passes on.
     */
    suspend fun seeNewReferralInfo() = awaitApiResponse(getService2().seeNewReferral()).successOrThrow(false)
}
