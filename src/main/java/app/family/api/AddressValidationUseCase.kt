/*
 * Exposes the repository's address confirmation as a use case; execute passes the nullable address
 * list through unchanged and returns the Boolean result.
 */
package app.family.api

import app.usecase.UseCase

class AddressValidationUseCase(
    private val packageRepository: PackageRepository
) : UseCase<AddressValidationUseCase.Params, Boolean>() {
    data class Params(
        val address: List<Any>? = null
    )

    suspend override fun execute(params: Params): Boolean {
        return packageRepository.confirmAddress(params.address)
    }
}
