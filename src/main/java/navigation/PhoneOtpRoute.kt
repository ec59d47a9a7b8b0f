/*
 * Route whose full path appends the OTP type as a segment.
 */
package navigation

class PhoneOtpRoute(private val otpType: String) : AppRoute("otp.phoneNumber") {
    override fun getFullPath(): String = "$basePath/$otpType"

    companion object
}
