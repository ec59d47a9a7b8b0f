/*
 * Backs a screen that edits one profile field, chosen by chunkId: the real name, the user name or
 * the birth date. loadUserInfo fetches the user cache-first, and applyUserData then fills
 * formState and records the loaded value in currentText or userBirthDate. Edits arrive through
 * setFormState or selectDate. save compares them against the loaded value and either emits Select
 * or sends an update, with progressFlow switched around the call. For USER_NAME only, init mirrors
 * formState into inputText and checks the name with the server once typing pauses, posting the
 * result to statusFlow. Before loadUserInfo finishes, an empty field or an empty date counts as
 * unchanged.
 */
package app.profile.edit

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import app.account.AccountHelper
import app.user.UserProvider
import app.otp.OtpScreenState
import com.sysabex.gncplay.analytics.AnalyticsHelper
import com.sysabex.gncplay.analytics.DefaultAnalyticsHelper
import com.sysabex.gncplay.base.user.data.User
import com.sysabex.gncplay.util.ApiCallback
import com.sysabex.gncplay.view.fragment.profile.edit.ProfileChunkId
import login.usecase.CheckUserName
import login.usecase.GetUserInfo
import login.usecase.UpdateUserProfile
import app.usecase.Result
import uievent.ChangeVisibility
import uievent.EventViewModel
import uievent.Select
import uievent.ShowSnackbar
import user.repository.UserLookupMode
import user.repository.UserRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch

class ProfileEditViewModel(
    private val chunkId: ProfileChunkId,
    private val userInfoUseCase: GetUserInfo,
    private val updateUserInfoUseCase: UpdateUserProfile,
    private val checkUserNameUseCase: CheckUserName,
    private val analyticsHelper: AnalyticsHelper
) : EventViewModel() {
    companion object {
        /**
         * Each create call builds a new UserRepository and shares it across the three use cases.
         * modelClass is not inspected, so the unchecked cast assumes this view model was
         * requested.
         */
        fun createFactory(
            profileChunkId: ProfileChunkId,
            userProvider: UserProvider = AccountHelper.getInstance()
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val userRepository = UserRepository(userProvider)
                @Suppress("UNCHECKED_CAST")
                return ProfileEditViewModel(
                    chunkId = profileChunkId,
                    userInfoUseCase = GetUserInfo(userRepository),
                    updateUserInfoUseCase = UpdateUserProfile(userRepository),
                    checkUserNameUseCase = CheckUserName(userRepository),
                    analyticsHelper = DefaultAnalyticsHelper()
                ) as T
            }
        }
    }

    /**
     * save sets this to OtpScreenStateSecond while the update request runs and back to
     * OtpScreenStateFirst after either result.
     */
    val progressFlow = MutableStateFlow<OtpScreenState>(OtpScreenState.OtpScreenStateFirst)
    /**
     * When the view model writes the text, it puts the cursor at the end.
     */
    val formState = MutableStateFlow(TextFieldValue())
    val statusFlow = MutableStateFlow<FeedbackMessage>(FeedbackMessage.NoMessage)
    /**
     * Holds only the text of formState and is fed only for USER_NAME. As a StateFlow it ignores
     * repeats, so a change to the selection alone does not start another check.
     */
    private val inputText = MutableStateFlow("")

    /**
     * The birth date as loaded. save compares its milliseconds with selectedDate to decide whether
     * anything changed.
     */
    private var userBirthDate: Date? = null
    /**
     * The loaded name or user name. save uses it as the baseline, and the name check skips text
     * equal to it.
     */
    private var currentText = ""
    var selectedDate: Date? = null
        private set

    /**
     * Computed once on first access as the current moment minus twelve years. The getSelected
     * methods fall back to it when no date is chosen.
     */
    private val defaultDate: Date by lazy {
        Calendar.getInstance().apply {
            add(Calendar.YEAR, -12)
        }.time
    }

    private val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

    init {
        if (chunkId == ProfileChunkId.USER_NAME) {
            // Copies the text of each new TextFieldValue into inputText, where the debounced check
            // below picks it up.
            formState.asStateFlow()
                .mapLatest {
                    inputText.value = it.text
                }
                .catch { }
                .launchIn(viewModelScope)

            // Validates the typed user name once input settles.
            inputText.asStateFlow()
                .filter { it.isNotEmpty() && it.length >= 3 }
                .debounce(250)
                .mapLatest { inputText ->
                    if (currentText.contentEquals(inputText)) {
                        // Text equal to the stored name is not sent for checking. For example,
                        // loading "alex", editing it and typing "alex" again just clears the
                        // message.
                        statusFlow.value = FeedbackMessage.NoMessage
                        return@mapLatest
                    }

                    // This suspends on a server call. A newer settled input cancels it through
                    // mapLatest.
                    val errorMessage = validateUserName(inputText)

                    // formState is read again after the call, so a result for text the user has
                    // since changed is dropped and NoMessage is shown instead.
                    if (formState.value.text.contentEquals(inputText)) {
                        if (errorMessage.isNotEmpty()) {
                            statusFlow.value = FeedbackMessage.TextMessage(errorMessage)
                        } else {
                            // An empty string covers both a passing check and a failure with no
                            // API message, so both cases end here.
                            statusFlow.value = FeedbackMessage.ResourceMessage()
                        }
                    } else {
                        statusFlow.value = FeedbackMessage.NoMessage
                    }
                }
                .catch { }
                .launchIn(viewModelScope)
        }
    }

    /**
     * Null names become "". A birthDate of -1 means no date and gives an empty field.
     */
    private fun applyUserData(user: User) {
        val inputText = when (chunkId) {
            ProfileChunkId.USER_REAL_NAME -> (user.name ?: "").also {
                currentText = it
            }
            ProfileChunkId.USER_NAME -> (user.username ?: "").also {
                currentText = it
            }
            ProfileChunkId.BIRTH ->
                if (user.birthDate != -1L) {
                    try {
                        Date(user.birthDate).also {
                            userBirthDate = it
                            selectedDate = it
                        }
                        // selectedDate was set just above, so it is not null here.
                        dateFormat.format(selectedDate)
                    } catch (e: Exception) {
                        selectedDate = null
                        userBirthDate = null
                        ""
                    }
                } else ""
            else -> ""
        }

        statusFlow.value = FeedbackMessage.NoMessage
        // The cursor goes to the end of the new text. For "alex" the selection becomes
        // TextRange(4).
        formState.value = formState.value.copy(
            text = inputText,
            selection = TextRange(inputText.length)
        )
    }

    /**
     * Sets selectedDate and shows it as dd.MM.yyyy. If formatting throws, the date is cleared and
     * the field is left empty.
     */
    private fun applyDate(date: Date) {
        val dateText = try {
            selectedDate = date
            dateFormat.format(selectedDate)
        } catch (e: Exception) {
            selectedDate = null
            ""
        }

        statusFlow.value = FeedbackMessage.NoMessage
        formState.value = formState.value.copy(
            text = dateText,
            selection = TextRange(dateText.length)
        )
    }

    fun getCurrentText() = currentText

    /**
     * userBirthDate is kept, so if a date was loaded, save treats the cleared field as a change
     * and sends -1.
     */
    fun clearSelectedDate() {
        statusFlow.value = FeedbackMessage.NoMessage
        selectedDate = null
        formState.value = formState.value.copy(
            text = ""
        )
    }

    fun getDefaultDateMillis() = defaultDate.time

    /**
     * Like the month and year getters, this reads selectedDate or else defaultDate. Calendar.MONTH
     * is zero-based, so January is 0.
     */
    fun getSelectedDay(): Int {
        val calendar = Calendar.getInstance()
        calendar.time = selectedDate ?: defaultDate
        return calendar.get(Calendar.DAY_OF_MONTH)
    }

    fun getSelectedMonth(): Int {
        val calendar = Calendar.getInstance()
        calendar.time = selectedDate ?: defaultDate
        return calendar.get(Calendar.MONTH)
    }

    fun getSelectedYear(): Int {
        val calendar = Calendar.getInstance()
        calendar.time = selectedDate ?: defaultDate
        return calendar.get(Calendar.YEAR)
    }

    /**
     * A Success with null data leaves the form unchanged. Only a Failure shows the snackbar.
     */
    fun loadUserInfo() {
        viewModelScope.launch {
            when (val result = userInfoUseCase.invoke(GetUserInfo.Params(UserLookupMode.CacheFirst))) {
                is Result.Success -> result.data?.let { applyUserData(it) }
                is Result.Failure -> {
                    emitEvent(ShowSnackbar())
                }
            }
        }
    }

    fun save() {
        // Text fields are compared case-sensitively, so changing "Alex" to "alex" counts as a
        // change.
        val noChange = when (chunkId) {
            ProfileChunkId.USER_REAL_NAME, ProfileChunkId.USER_NAME ->
                currentText.equals(
                    formState.value.text,
                    ignoreCase = false
                )
            // The dates are compared in milliseconds, and two nulls count as unchanged.
            ProfileChunkId.BIRTH -> userBirthDate?.time == selectedDate?.time
            else -> false
        }

        // When nothing changed, the flow finishes with Select and no server call is made.
        if (noChange) {
            viewModelScope.launch {
                emitEvent(Select)
            }
        } else {
            viewModelScope.launch {
                progressFlow.emit(OtpScreenState.OtpScreenStateSecond)

                val params = when (chunkId) {
                    ProfileChunkId.USER_REAL_NAME -> UpdateUserProfile.Params(
                        profileChunkIdList = listOf(chunkId),
                        name = formState.value.text
                    )

                    ProfileChunkId.USER_NAME -> UpdateUserProfile.Params(
                        profileChunkIdList = listOf(chunkId),
                        userName = formState.value.text
                    )

                    ProfileChunkId.BIRTH -> UpdateUserProfile.Params(
                        profileChunkIdList = listOf(chunkId),
                        birthDate = selectedDate?.time ?: -1L
                    )

                    else -> UpdateUserProfile.Params(listOf(ProfileChunkId.NONE))
                }

                when (val result = updateUserInfoUseCase.invoke(params)) {
                    is Result.Success -> if (result.data) {
                        // This counts as creating a profile only when a user name is set for the
                        // first time: the loaded name was empty and the new one is not.
                        val sendCreateProfile = chunkId == ProfileChunkId.USER_NAME &&
                                currentText.isEmpty() &&
                                formState.value.text.isNotEmpty()

                        if (sendCreateProfile) {
                            analyticsHelper.sendProfileCreate()
                        }

                        // The event tells the view whether this save created the profile.
                        emitEvent(ChangeVisibility(sendCreateProfile))
                    } else {
                        // A Success whose data is false shows the generic snackbar.
                        emitEvent(ShowSnackbar())
                    }

                    is Result.Failure -> {
                        val exception = result.exception
                        // Only an ApiErrorException cause with a non-empty message reaches
                        // statusFlow. Any other failure shows nothing.
                        if (exception.cause is ApiCallback.ApiErrorException) {
                            val apiError = exception.cause as ApiCallback.ApiErrorException
                            apiError.errorCode
                            val message = apiError.message ?: ""
                            if (message.isNotEmpty()) {
                                statusFlow.value = FeedbackMessage.TextMessage(message)
                            }
                        }
                    }
                }

                // Reached after both Success and Failure, so the progress state goes back to its
                // start.
                progressFlow.emit(OtpScreenState.OtpScreenStateFirst)
            }
        }
    }

    fun selectDate(day: Int, month: Int, year: Int) {
        // The other Calendar fields keep the current time of day, and save's millisecond
        // comparison includes it. month is zero-based.
        val date = Calendar.getInstance().apply {
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, day)
            set(Calendar.YEAR, year)
        }.time
        selectedDate = date
        applyDate(date)
    }

    /**
     * Every edit clears the message. The user name check sets a new one later if it applies.
     */
    fun setFormState(data: TextFieldValue) {
        statusFlow.value = FeedbackMessage.NoMessage
        formState.value = data
    }

    /**
     * Returns "" on success or when a failure has no ApiErrorException message. Otherwise it
     * returns the server's message.
     */
    private suspend fun validateUserName(inputText: String): String {
        return when (val result = checkUserNameUseCase.invoke(CheckUserName.Params(userName = inputText))) {
            is Result.Success -> ""
            is Result.Failure -> {
                val cause = result.exception.cause
                if (cause is ApiCallback.ApiErrorException) {
                    cause.message ?: ""
                } else ""
            }
        }
    }
}
