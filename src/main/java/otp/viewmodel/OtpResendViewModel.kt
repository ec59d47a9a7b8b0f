/*
 * Resends a one-time code for a phone number and reports the outcome as a one-off UI event. The
 * factory wires a RequestOtp use case over a new UserRepository and fixes the code type for the
 * view model's lifetime. resendOtp switches uiState to the second screen state while the request
 * runs. It then emits Success or a snackbar from the boolean result and restores the first state.
 */
package otp.viewmodel

import app.user.UserProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.otp.OtpScreenState
import app.otp.OtpScreenState.OtpScreenStateFirst
import app.otp.OtpScreenState.OtpScreenStateSecond
import app.usecase.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import login.usecase.RequestOtp
import uievent.EventViewModel
import uievent.ShowSnackbar
import uievent.Success
import user.repository.UserRepository

class OtpResendViewModel(
    private val requestOtpUseCase: RequestOtp,
    val otpType: String
) : EventViewModel() {
    /**
     * Starts in the first state, and resendOtp returns it here after every request, including ones
     * that fail.
     */
    val uiState = MutableStateFlow<OtpScreenState>(OtpScreenStateFirst)

    companion object {
        fun provideFactory(userProvider: UserProvider, otpType: String): ViewModelProvider.Factory {
            class PreviousOtpScreenViewModelFactory(
                private val userProvider: UserProvider,
                private val previousOtpType: String
            ) : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // Builds this view model whatever modelClass asks for, so the unchecked cast
                    // holds only when the factory is used for OtpResendViewModel.
                    return OtpResendViewModel(
                        requestOtpUseCase = RequestOtp(UserRepository(userProvider = userProvider)),
                        otpType = previousOtpType
                    ) as T
                }
            }
            return PreviousOtpScreenViewModelFactory(
                userProvider = userProvider,
                previousOtpType = otpType
            )
        }
    }

    fun resendOtp(msisdn: String) {
        viewModelScope.launch {
            uiState.emit(OtpScreenStateSecond)
            val result = requestOtpUseCase(RequestOtp.Params(msisdn, otpType))
            // Any non-Success result emits no event and only resets uiState below.
            if (result is Result.Success) {
                // true emits Success; false shows a snackbar with its default message.
                if (result.value) {
                    emitEvent(Success)
                } else {
                    emitEvent(ShowSnackbar())
                }
            }
            uiState.emit(OtpScreenStateFirst)
        }
    }
}
