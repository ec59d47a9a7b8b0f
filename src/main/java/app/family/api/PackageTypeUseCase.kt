/*
 * Passes the given type string to the package repository's kickSubMember and returns its Boolean
 * result without changing it.
 */
package app.family.api

import app.usecase.UseCase

class PackageTypeUseCase(
    private val packageRepository: PackageRepository
) : UseCase<PackageTypeUseCase.Params, Boolean>() {

    override suspend fun execute(parameters: Params) = packageRepository.kickSubMember(parameters.type)

    data class Params(val type: String)
}
