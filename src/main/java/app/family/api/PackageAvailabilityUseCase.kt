/*
 * Reduces the repository's availability record for a package id to just its isAvailable flag.
 */
package app.family.api

import app.usecase.UseCase

class PackageAvailabilityUseCase(
    private val packageRepository: PackageRepository,
) : UseCase<String, Boolean>() {

    override suspend fun execute(parameters: String) =
        packageRepository.getPackageAvailability(parameters).isAvailable
}
