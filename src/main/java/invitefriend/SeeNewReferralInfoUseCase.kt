/*
 * Use case that asks the repository whether new referral info exists.
 */
package invitefriend

import app.usecase.UseCase

class SeeNewReferralInfoUseCase(
    private val repository: ReferralRepository,
) : UseCase<Unit, Boolean>() {
    override suspend fun execute(param: Unit): Boolean = repository.seeNewReferralInfo()
}
