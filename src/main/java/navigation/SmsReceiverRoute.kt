/*
 * Route with phone, then OTP type as segments: otp.smsReceiver/phone/type.
 */
package navigation

class SmsReceiverRoute(
    private val phone: String,
    private val otpType: String
) : AppRoute("otp.smsReceiver") {

    override fun getFullPath(): String = "$basePath/$phone/$otpType"

    companion object
}
