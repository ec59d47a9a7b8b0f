/*
 * Starts a family package with an address: execute passes birth date, type, email and the nullable
 * address list from Params to the repository's startFamily.
 */
package app.family.api

import com.sysabex.model.FamilyStartResponse
import app.usecase.UseCase

class FamilyStartWithAddressUseCase(
    private val packageRepository: PackageRepository
) : UseCase<FamilyStartWithAddressUseCase.Params, FamilyStartResponse>() {
    data class Params(
        val strBirthDate: String,
        val type: String,
        val email: String,
        val address: List<Any>?
    )

    suspend override fun execute(params: Params): FamilyStartResponse {
        /**
         * A null response from startFamily throws NullPointerException here rather than reaching
         * callers.
         */
        return packageRepository.startFamily(params.strBirthDate, params.type, params.email, params.address)!!
    }
}
