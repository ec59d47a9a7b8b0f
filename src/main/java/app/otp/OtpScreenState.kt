/*
 * Two singleton states; when-expressions over this sealed type need no else branch.
 */
package app.otp

sealed class OtpScreenState {
    object OtpScreenStateFirst : OtpScreenState()
    object OtpScreenStateSecond : OtpScreenState()
}
