/*
 * Drives the one-time code screen: requesting a code, counting down its validity and checking the
 * code the user enters. requestOtp sets state to SendingState, then either restarts the countdown
 * or expires it. The countdown is a single periodic job held in timerJob that lowers remainingTime
 * and finally sets ExpiredState. restartCountdown and expire both cancel that job. validateOtp
 * works on uiState independently, and on a correct code it refreshes user info from the network
 * before emitting Search2.
 */
package otp.viewmodel

import app.user.UserProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.otp.OtpScreenState
import app.otp.OtpScreenState.OtpScreenStateFirst
import app.otp.OtpScreenState.OtpScreenStateSecond
import com.sysabex.gncplay.R
import app.usecase.Result
import feed.launchPeriodic
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import login.usecase.GetUserInfo
import login.usecase.RequestOtp
import login.usecase.ValidateOtp
import uievent.EventViewModel
import uievent.Search2
import uievent.ShowSnackbar
import user.repository.UserLookupMode
import user.repository.UserRepository

class OtpViewModel(
    private val initialTimeout: Long,
    private val otpType: String,
    private val requestOtpUseCase: RequestOtp,
    private val validateOtpUseCase: ValidateOtp,
    private val userInfoUseCase: GetUserInfo
) : EventViewModel() {
    /**
     * Milliseconds left, lowered in steps of 1000; it stays at the full value until startCountdown
     * or restartCountdown runs.
     */
    val remainingTime = MutableStateFlow(initialTimeout)
    val uiState = MutableStateFlow<OtpScreenState>(OtpScreenStateFirst)
    /**
     * Starts as WaitingState even though no timer runs until a countdown is started.
     */
    val state = MutableStateFlow<OtpState>(OtpState.WaitingState)

    private var timerJob: Job? = null

    companion object {
        fun provideFactory(userProvider: UserProvider, otpType: String): ViewModelProvider.Factory {
            class OtpViewModelFactoryL(
                private val userProvider: UserProvider,
                private val otpType: String
            ) : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // One repository instance is shared by all three use cases built for this view
                    // model.
                    val userRepository = UserRepository(userProvider = userProvider)
                    val requestOtpUseCase = RequestOtp(userRepository)
                    val validateOtpUseCase = ValidateOtp(userRepository)
                    val userInfoUseCase = GetUserInfo(userRepository)

                    return OtpViewModel(
                        initialTimeout = INITIAL_TIMEOUT,
                        otpType = otpType,
                        requestOtpUseCase = requestOtpUseCase,
                        validateOtpUseCase = validateOtpUseCase,
                        userInfoUseCase = userInfoUseCase
                    ) as T
                }
            }

            return OtpViewModelFactoryL(userProvider, otpType)
        }

        /**
         * 120 * 1000 = 120000, which is 120 ticks of 1000 before the code expires.
         */
        private const val INITIAL_TIMEOUT = 120 * 1000L
    }

    fun requestOtp(msisdn: String) {
        viewModelScope.launch {
            state.value = OtpState.SendingState
            val result = requestOtpUseCase(RequestOtp.Params(msisdn, otpType))
            if (result is Result.Success) {
                restartCountdown()
            } else if (result is Result.Failure) {
                // A failed request skips the countdown and goes straight to ExpiredState.
                expire()
            }
        }
    }

    fun validateOtp(phoneNumber: String, value: String) {
        viewModelScope.launch {
            uiState.value = OtpScreenStateSecond
            when(val result = validateOtpUseCase(ValidateOtp.Params(phoneNumber, otpType, value))) {
                is Result.Success -> {
                    if (result.value) {
                        // NetworkOnly lookup; Search2 is emitted only when it succeeds, and
                        // otherwise the screen just returns to the first state with no message.
                        val userInfoResult = userInfoUseCase(GetUserInfo.Params(requestFrom = UserLookupMode.NetworkOnly))
                        if (userInfoResult is Result.Success) {
                            emitEvent(Search2)
                        }
                        uiState.value = OtpScreenStateFirst
                    } else {
                        emitEvent(ShowSnackbar(messageRes = R.string.otp_confirmation_error))
                        uiState.value = OtpScreenStateFirst
                    }
                }

                else -> uiState.value = OtpScreenStateFirst
            }
        }
    }

    fun restartCountdown() {
        // Cancelling first keeps a single timer; two live jobs would each subtract 1000 per tick
        // and run the time down twice as fast.
        timerJob?.cancel()
        remainingTime.value = initialTimeout
        state.value = OtpState.WaitingState
        startCountdown()
    }

    fun startCountdown() {
        // Ticks once a second; expires when less than a second remains.
        timerJob = launchPeriodic(viewModelScope, 0L, 1000L) {
            // Example: from 120000, after 120 ticks the value is 0, below 1000, so the code
            // expires; from 1500 a tick leaves 500, which also expires.
            remainingTime.value -= 1000
            if (remainingTime.value < 1000) {
                state.value = OtpState.ExpiredState
                expire()
            }
        }
    }

    fun expire() {
        // Cancelling stops further ticks, so remainingTime keeps its last value.
        timerJob?.cancel()
        state.value = OtpState.ExpiredState
    }
}
