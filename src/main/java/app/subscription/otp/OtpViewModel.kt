/*
 * Drives a two-step phone verification screen. The user types a number, completeSubscription
 * requests a one-time code and switches to the SMS step, then confirmOtp validates the typed code
 * and reloads the user from the network. uiState and confirmState act as busy flags: each is set
 * to OtpScreenStateSecond while its request runs and back to OtpScreenStateFirst when it ends. A
 * 120-second countdown in countdownMillis and otpTimerState tracks the code's lifetime, and
 * sendOtp restarts it. Every request sends the type "updateMsisdn".
 */
package app.subscription.otp

import app.user.UserProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.otp.OtpScreenState
import app.usecase.Result
import com.sysabex.gncplay.R
import feed.launchPeriodic
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import login.usecase.GetUserInfo
import login.usecase.RequestOtp
import login.usecase.ValidateOtp
import otp.viewmodel.OtpState
import uievent.EventViewModel
import uievent.Search2
import uievent.ShowSnackbar
import user.repository.UserLookupMode
import user.repository.UserRepository

class OtpViewModel(
	private val requestOtpUseCase: login.usecase.RequestOtp,
	private val validateOtpUseCase: login.usecase.ValidateOtp,
	private val userInfoUseCase: GetUserInfo,
) : EventViewModel() {
	var inputMode: OtpStep by mutableStateOf(OtpStep.PHONE)

	/**
	 * A number counts as mobile only if its first character is "5"; completeSubscription refuses
	 * anything else.
	 */
	private val isMobileNumber
		get () = msisdn.startsWith("5", ignoreCase = true)

	var msisdn by mutableStateOf("")

	val uiState: MutableStateFlow<OtpScreenState> = MutableStateFlow(OtpScreenState.OtpScreenStateFirst)
	private var requestJob: Job? = null
	private var validateJob: Job? = null
	val isMsisdnValid: MutableState<Boolean> = mutableStateOf(false)

	val countdownMillis = MutableStateFlow(120_000L)
	val otpTimerState = MutableStateFlow<OtpState>(OtpState.WaitingState)
	var otp by mutableStateOf("")

	private var timerJob: Job? = null

	/**
	 * Called after a resend succeeds, so the full 120 seconds start again instead of the old timer
	 * continuing.
	 */
	private fun resetCountdown() {
		timerJob?.cancel()
		countdownMillis.value = 120_000L
		otpTimerState.value = OtpState.WaitingState
		startCountdown()
	}

	// Ticks once per second until less than a second is left, then expires the OTP.
	private fun startCountdown() {
		timerJob?.cancel()
		otpTimerState.value = OtpState.WaitingState
		countdownMillis.value = 120_000L
		timerJob = launchPeriodic(viewModelScope, 0L, 1000L) {
			countdownMillis.value -= 1000
			// Starting at 120000, the 119th tick leaves 1000, which is not below 1000, so expiry
			// comes on the 120th tick at 0.
			if (countdownMillis.value < 1000) {
				otpTimerState.value = OtpState.ExpiredState
				markOtpExpired()
			}
		}
	}

	/**
	 * Cancelling the timer first stops further ticks from pushing countdownMillis below zero.
	 */
	private fun markOtpExpired() {
		timerJob?.cancel()
		otpTimerState.value = OtpState.ExpiredState
	}

	/**
	 * Returns to the phone step, drops the typed code and stops the timer in ExpiredState.
	 */
	fun reset() {
		inputMode = OtpStep.PHONE
		validateJob?.cancel()
		otp = ""
		markOtpExpired()
	}

	fun sendOtp() {
		otp = ""
		requestJob = viewModelScope.launch {
			// SendingState shows while the request runs; a false result and a Failure both end in
			// ExpiredState.
			otpTimerState.value = OtpState.SendingState
			val otpResult = requestOtpUseCase.invoke(
				login.usecase.RequestOtp.Params(
					msisdn = msisdn,
					type = "updateMsisdn",
				),
			)
			when (otpResult) {
				is Result.Success -> {
					if (otpResult.value) {
						resetCountdown()
					} else {
						sendEvent(ShowSnackbar())
						markOtpExpired()
					}
				}

				is Result.Failure -> markOtpExpired()
			}
		}
	}

	val confirmState = MutableStateFlow<OtpScreenState>(OtpScreenState.OtpScreenStateFirst)

	fun confirmOtp() {
		// Codes of any length other than six characters are ignored without feedback.
		if (otp.length != 6) return
		validateJob = viewModelScope.launch {
			confirmState.value = OtpScreenState.OtpScreenStateSecond
			val valid = validateOtpUseCase.invoke(
				login.usecase.ValidateOtp.Params(
					msisdn = msisdn,
					type = "updateMsisdn",
					smsCode = otp,
				),
			)
			// Every branch ends by setting confirmState back to OtpScreenStateFirst.
			when {
				valid !is Result.Success -> {
					confirmState.value = OtpScreenState.OtpScreenStateFirst
				}

				!valid.value -> {
					sendEvent(ShowSnackbar(messageRes = R.string.otp_confirmation_error))

					confirmState.value = OtpScreenState.OtpScreenStateFirst
				}

				else -> {
					// NetworkOnly forces the user lookup to go to the network; only its success
					// sends Search2.
					when (userInfoUseCase.invoke(GetUserInfo.Params(requestFrom = UserLookupMode.NetworkOnly))) {
						is Result.Failure -> {
							confirmState.value = OtpScreenState.OtpScreenStateFirst
						}

						is Result.Success -> {
							sendEvent(Search2)
							confirmState.value = OtpScreenState.OtpScreenStateFirst
						}
					}
				}
			}
		}
	}

	fun completeSubscription() {
		// Returns right after sending the snackbar, so no code is requested for numbers not
		// starting with 5.
		if (!this.isMobileNumber) return sendEvent(ShowSnackbar(messageRes = R.string.complete_subscription_msisdncheck))
		requestJob = viewModelScope.launch {
			uiState.emit(OtpScreenState.OtpScreenStateSecond)
			val otpResult = requestOtpUseCase.invoke(
				login.usecase.RequestOtp.Params(
					msisdn = msisdn,
					type = "updateMsisdn",
				),
			)
			when (otpResult) {
				is Result.Failure -> {
					uiState.emit(OtpScreenState.OtpScreenStateFirst)
				}

				is Result.Success -> {
					// A false result keeps the phone step and shows a generic snackbar, and no
					// countdown starts.
					if (otpResult.value) {
						inputMode = OtpStep.SMS
						startCountdown()
					} else {
						sendEvent(ShowSnackbar())
					}

					uiState.emit(OtpScreenState.OtpScreenStateFirst)
				}
			}
		}
	}

	fun onMsisdnChanged(input: String) {
		// Edits are ignored while completeSubscription's request runs or once the SMS step is
		// active.
		if (this.uiState.value == OtpScreenState.OtpScreenStateSecond) return
		if (inputMode != OtpStep.PHONE) return
		// Longer input is dropped whole, not trimmed: pasting 11 digits keeps the previous value.
		// The number is valid only at exactly 10 characters.
		if (input.length <= 10) {
			msisdn = input
			isMsisdnValid.value = input.length == 10
		}
	}

	fun clearMsisdn() = onMsisdnChanged("")

	companion object Factory {
		fun createFactory(userProvider: UserProvider) =
			object : ViewModelProvider.Factory {
				// modelClass is not checked: each call returns a new OtpViewModel whose three use
				// cases share one UserRepository.
				override fun <T : ViewModel> create(modelClass: Class<T>): T {
					val userRepository = UserRepository(userProvider)
					return OtpViewModel(
						requestOtpUseCase = login.usecase.RequestOtp(userRepository),
						validateOtpUseCase = login.usecase.ValidateOtp(userRepository),
						userInfoUseCase = GetUserInfo(userRepository),
					) as T
				}
			}
	}
}
