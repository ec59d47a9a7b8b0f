/*
 * Resolves a Profile by name, or the current one for an empty userId, throwing when none is found.
 */
package app.profile

import app.repository.ProfileRepository
import com.sysabex.model.profile.Profile
import app.usecase.UseCase

class ProfileUseCase(
    private val profileRepository: ProfileRepository
) : UseCase<ProfileUseCase.Params, Profile>() {

    override suspend fun execute(parameters: Params): Profile {
        // The elvis covers both branches, so a null from either one ends in
        // NoSuchElementException.
        return if (parameters.userId.isNotEmpty()) {
            profileRepository.getProfileByName(parameters.userId)
        } else {
            profileRepository.getCurrentProfile()
        } ?: throw NoSuchElementException("no profile for '${parameters.userId}'")
    }

    data class Params(val userId: String = "")
}
