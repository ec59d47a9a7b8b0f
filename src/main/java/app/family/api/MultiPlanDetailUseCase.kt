/*
 * Fetches the multi-plan detail for a given type by forwarding the single Params field to the
 * package repository.
 */
package app.family.api

import com.sysabex.model.MultiPlanDetail
import app.usecase.UseCase

class MultiPlanDetailUseCase(
    private val packageRepository: PackageRepository,
) : UseCase<MultiPlanDetailUseCase.Params, MultiPlanDetail>() {

    data class Params(
        val type: String,
    )

    override suspend fun execute(parameters: Params) =
        packageRepository.getMultiPlanDetail(parameters.type)
}
