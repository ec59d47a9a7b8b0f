/*
 * Looks up the package name for the plan type's enum name, then places it in a DUO or FAMILY
 * invite link; any other type yields an empty string, though the repository is still called.
 */
package app.family.api

import app.usecase.UseCase
import premium.offer.PlanType

class InviteLinkUseCase(
    private val packageRepository: PackageRepository
) : UseCase<InviteLinkUseCase.Params, String>() {

    override suspend fun execute(parameters: Params) =
        packageRepository.getPackageName(parameters.type.name).let { payload ->
            when (parameters.type) {
                PlanType.DUO -> "https://join.example/duo/invite/$payload"
                PlanType.FAMILY -> "https://join.example/family/invite/$payload"
                else -> ""
            }
        }

    data class Params(val type: PlanType)
}
