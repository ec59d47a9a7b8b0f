/*
 * Forwards the isPublic flag from Params to the repository's updateProfilePublicity and returns
 * that call's Boolean result unchanged.
 */
package login.usecase

import app.usecase.UseCase
import user.repository.UserRepository

class UpdateProfileVisibility(private val loginRepository: UserRepository) :
    UseCase<UpdateProfileVisibility.Params, Boolean>() {

    override suspend fun execute(params: Params): Boolean {
        return loginRepository.updateProfilePublicity(params.isPublic)
    }

    data class Params(
        val isPublic: Boolean
    )
}
