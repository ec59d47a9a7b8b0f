/*
 * The two stages of the flow, in order: phone entry, then code.
 */
package app.subscription.otp

enum class OtpStep {
    PHONE, SMS
}
