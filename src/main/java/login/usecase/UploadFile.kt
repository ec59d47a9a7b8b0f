/*
 * Passes the File from Params to the repository's uploadProfilePicture and returns the Boolean it
 * reports.
 */
package login.usecase

import app.usecase.UseCase
import user.repository.UserRepository
import java.io.File

class UploadFile(
    private val loginRepository: UserRepository
) : UseCase<UploadFile.Params, Boolean>() {

    override suspend fun execute(params: Params): Boolean {
        return loginRepository.uploadProfilePicture(params.file)
    }

    data class Params(val file: File)
}
