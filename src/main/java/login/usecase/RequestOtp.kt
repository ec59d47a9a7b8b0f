/*
 * Packs the msisdn and type from Params into a RequestOtpBody, hands it to the repository's
 * requestOtp and returns the Boolean it gives back.
 */
package login.usecase

import com.sysabex.model.RequestOtpBody
import app.usecase.UseCase
import user.repository.UserRepository

class RequestOtp(private val loginRepository: UserRepository) : UseCase<RequestOtp.Params, Boolean>() {

    override suspend fun execute(params: Params): Boolean {
        return loginRepository.requestOtp(RequestOtpBody(msisdn = params.msisdn, type = params.type))
    }

    /**
     * Both strings are copied by name into RequestOtpBody, so their order here does not matter.
     */
    data class Params(
        val msisdn: String,
        val type: String
    )
}
