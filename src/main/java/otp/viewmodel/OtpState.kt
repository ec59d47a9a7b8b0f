/*
 * Three phases of the code countdown that OtpViewModel publishes through its state flow.
 */
package otp.viewmodel

sealed class OtpState {
    object SendingState : OtpState()
    object WaitingState : OtpState()
    object ExpiredState : OtpState()
}
