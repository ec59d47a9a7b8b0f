/*
 * Calls the repository's deleteProfilePicture with no input and returns its Boolean result
 * unchanged.
 */
package login.usecase

import app.usecase.UseCase
import user.repository.UserRepository

class CheckAuthStatus(private val loginRepository: UserRepository) : UseCase<Unit, Boolean>() {

    override suspend fun execute(params: Unit): Boolean {
        return loginRepository.deleteProfilePicture()
    }
}
