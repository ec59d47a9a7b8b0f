/*
 * Forwards a lookup key to the package repository and returns its package groups as nested lists
 * of untyped, nullable items.
 */
package app.family.api

import app.usecase.UseCase

class PackageGroupsUseCase(
    private val packageRepository: PackageRepository,
) : UseCase<PackageGroupsUseCase.Params, List<List<Any?>>>() {

    data class Params(
        val key: String,
    )

    override suspend fun execute(parameters: Params) =
        packageRepository.getPackageGroups(parameters.key)
}
