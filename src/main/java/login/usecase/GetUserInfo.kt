/*
 * Asks the repository for a User using the lookup mode in Params and returns it, or null if none
 * comes back; the class is marked deprecated.
 */
package login.usecase

import com.sysabex.gncplay.base.user.data.User
import app.usecase.UseCase
import user.repository.UserLookupMode
import user.repository.UserRepository

@Deprecated("")
class GetUserInfo(private val loginRepository: UserRepository) : UseCase<GetUserInfo.Params, User?>() {

    override suspend fun execute(params: Params): User? {
        return loginRepository.getUser(params.requestFrom)
    }

    data class Params(val requestFrom: UserLookupMode)
}
