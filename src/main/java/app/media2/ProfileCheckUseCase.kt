/*
 * Takes no input and returns ProfileRepository.isProfileSelected as its Boolean result.
 */
package app.media2

import app.repository.ProfileRepository
import app.usecase.UseCase

class ProfileCheckUseCase(private var profileRepository: ProfileRepository) : UseCase<Unit, Boolean>(){
    override suspend fun execute(params: Unit): Boolean {
        return profileRepository.isProfileSelected()
    }
}
