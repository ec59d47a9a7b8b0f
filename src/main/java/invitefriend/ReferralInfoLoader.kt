/*
 * A use case that ignores its Unit parameter and returns the referral info fetched by the
 * repository.
 */
package invitefriend

import com.sysabex.model.ReferralInfo
import app.usecase.UseCase

class ReferralInfoLoader(
    private val repository: ReferralRepository,
) : UseCase<Unit, ReferralInfo>() {
    override suspend fun execute(params: Unit): ReferralInfo = repository.fetchReferralInfo()
}
