/*
 * Hands the optional address list to the package repository's saveAddress and returns its Boolean
 * result; the list defaults to null.
 */
package app.family.api

import app.usecase.UseCase

class AddressPackageUseCase(
    private val packageRepository: PackageRepository
) : UseCase<AddressPackageUseCase.Params, Boolean>() {

    override suspend fun execute(parameters: Params) = packageRepository.saveAddress(parameters.address)

    data class Params(
        val address: List<Any>? = null
    )
}
