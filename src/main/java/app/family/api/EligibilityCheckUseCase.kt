/*
 * Asks the package repository whether a user qualifies, passing birth date, type, email and token
 * through unchanged and returning the repository's Boolean answer.
 */
package app.family.api

import app.usecase.UseCase

class EligibilityCheckUseCase(
    private val packageRepository: PackageRepository,
) : UseCase<EligibilityCheckUseCase.Params, Boolean>() {

    data class Params(
        val strBirthDate: String,
        val type: String,
        val email: String,
        val token: String,
    )

    override suspend fun execute(parameters: Params) = packageRepository.checkEligibility(
        birthDate = parameters.strBirthDate,
        type = parameters.type,
        email = parameters.email,
        token = parameters.token,
    )
}
