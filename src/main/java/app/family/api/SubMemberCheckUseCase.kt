/*
 * Checks a sub-member through the package repository, forwarding its Long id and type by name and
 * returning the repository's Boolean as is.
 */
package app.family.api

import app.usecase.UseCase

class SubMemberCheckUseCase(
    private val packageRepository: PackageRepository,
) : UseCase<SubMemberCheckUseCase.Params, Boolean>() {

    data class Params(
        val subMemberId: Long,
        val type: String,
    )

    override suspend fun execute(parameters: Params): Boolean =
        packageRepository.checkSubMember(
            subMemberId = parameters.subMemberId,
            type = parameters.type,
        )
}
