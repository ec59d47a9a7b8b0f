/*
 * Takes no input and returns whatever offered-package info the package repository provides.
 */
package app.family.api

import com.sysabex.model.OfferedPackageInfo
import app.usecase.UseCase

class OfferedPackageUseCase(
    private val packageRepository: PackageRepository,
) : UseCase<Unit, OfferedPackageInfo>() {

    override suspend fun execute(parameters: Unit) =
        packageRepository.getOfferedPackage()
}
