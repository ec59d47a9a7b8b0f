/*
 * Gets an offer's audiobook quota from the package repository, but skips the repository and
 * returns the default detail when the offer id is empty.
 */
package app.family.api

import app.usecase.UseCase
import com.sysabex.model.AudioBookQuotaDetail

class AudioBookQuotaUseCase(
    private val packageRepository: PackageRepository
) : UseCase<AudioBookQuotaUseCase.Params, AudioBookQuotaDetail>() {

    override suspend fun execute(parameters: Params): AudioBookQuotaDetail {
        return if (parameters.offerId.isEmpty()) {
            AudioBookQuotaDetail.default
        } else {
            // A null repository result throws NullPointerException here instead of falling back to
            // the default.
            packageRepository.getAudioBookQuota(parameters.offerId)!!
        }
    }

    data class Params(
        val offerId: String
    )
}
