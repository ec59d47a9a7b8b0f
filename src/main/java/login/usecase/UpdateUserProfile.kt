/*
 * Builds an UpdateUserBody from the name, userName and birthDate in Params and sends it, with the
 * profile chunk id list, to updateUserInfo, returning its Boolean.
 */
package login.usecase

import com.sysabex.gncplay.view.fragment.profile.edit.ProfileChunkId
import com.sysabex.model.UpdateUserBody
import app.usecase.UseCase
import user.repository.UserRepository

class UpdateUserProfile(
    private val loginRepository: UserRepository
) : UseCase<UpdateUserProfile.Params, Boolean>() {

    override suspend fun execute(params: Params): Boolean {
        // UpdateUserBody takes its three values by position, so this order must match its
        // constructor.
        val updateUserBody = UpdateUserBody(params.name, params.userName, params.birthDate)
        return loginRepository.updateUserInfo(params.profileChunkIdList, updateUserBody)
    }

    /**
     * Every field has a default (an empty list, empty strings, birthDate -1), so callers can pass
     * any subset by name; name and userName may still be null.
     */
    data class Params(
        val profileChunkIdList: List<ProfileChunkId> = emptyList(),
        val name: String? = "",
        val userName: String? = "",
        val birthDate: Long = -1
    )
}
