/*
 * Passes the user name held in Params to the repository's checkUserName and returns that Boolean
 * result unchanged.
 */
package login.usecase

import app.usecase.UseCase
import user.repository.UserRepository

class CheckUserName(private val loginRepository: UserRepository) : UseCase<CheckUserName.Params, Boolean>() {

    override suspend fun execute(params: Params): Boolean {
        return loginRepository.checkUserName(params.userName)
    }

    /**
     * The only input is the name string, which is forwarded as is.
     */
    data class Params(
        val userName: String
    )
}
