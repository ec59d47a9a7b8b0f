/*
 * Packs msisdn, type and smsCode from Params into an OtpValidateBody, passes it to the
 * repository's validateOtp and returns that Boolean result unchanged.
 */
package login.usecase

import com.sysabex.model.OtpValidateBody
import app.usecase.UseCase
import user.repository.UserRepository

class ValidateOtp(private val loginRepository: UserRepository) : UseCase<ValidateOtp.Params, Boolean>() {

    override suspend fun execute(params: Params): Boolean {
        return loginRepository.validateOtp(
            OtpValidateBody(
                msisdn = params.msisdn,
                type = params.type,
                smsCode = params.smsCode
            )
        )
    }

    /**
     * All three strings are copied by name into the body, so field order does not matter.
     */
    data class Params(
        val msisdn: String,
        val type: String,
        val smsCode: String
    )
}
