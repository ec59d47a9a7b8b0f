/*
 * Validates a family address through the package repository: the Params fields, including a
 * nullable untyped address list, are forwarded by name and the repository's Boolean is returned
 * unchanged.
 */
package app.family.api

import app.usecase.UseCase

class FamilyAddressUseCase(
    private val packageRepository: PackageRepository,
) : UseCase<FamilyAddressUseCase.Params, Boolean>() {

    data class Params(
        val strBirthDate: String,
        val type: String,
        val email: String,
        val token: String,
        val address: List<Any>?,
    )

    override suspend fun execute(parameters: Params) =
        packageRepository.validateFamilyAddress(
            birthDate = parameters.strBirthDate,
            type = parameters.type,
            email = parameters.email,
            address = parameters.address,
            token = parameters.token,
        )
}
