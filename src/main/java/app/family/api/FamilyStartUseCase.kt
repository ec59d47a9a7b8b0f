/*
 * Starts a family package without an address: execute passes birth date, type and email from
 * Params to the repository, in that order.
 */
package app.family.api

import com.sysabex.model.FamilyStartResponse
import app.usecase.UseCase

class FamilyStartUseCase(
    private val packageRepository: PackageRepository
) : UseCase<FamilyStartUseCase.Params, FamilyStartResponse>() {
    data class Params(
        val strBirthDate: String,
        val type: String,
        val email: String
    )

    suspend override fun execute(params: Params): FamilyStartResponse {
        /**
         * The !! turns a null repository response into a NullPointerException, so callers never
         * receive null.
         */
        return packageRepository.startFamilyWithoutAddress(params.strBirthDate, params.type, params.email)!!
    }
}
