/*
 * Backs a form for starting or joining a family or duo plan, or for changing a plan address. It
 * fills name, email and birth date from the current user and checks them again on each change,
 * keeping canSubmit in step. Typed address text feeds a debounced query flow that loads
 * suggestions. The chosen suggestion is kept in selectedAddress, and its raw row is sent to the
 * backend. submit picks one use case by type and, on success, sends a UI event; the plan branches
 * also push name and birth date changes through submitUserInfo. goNext and goBack move through the
 * steps, and for duo and address types goNext calls submit directly.
 */
package com.sysabex.gncplay.account.subscriptions.family.properties

import android.util.Patterns
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.usecase.Result
import com.sysabex.gncplay.view.fragment.profile.edit.ProfileChunkId
import app.family.api.AddressPackageUseCase
import app.family.api.AddressValidationUseCase
import app.family.api.EligibilityCheckUseCase
import app.family.api.FamilyAddressUseCase
import app.family.api.FamilyPlanRepository
import app.family.api.FamilyStartUseCase
import app.family.api.FamilyStartWithAddressUseCase
import app.family.api.InviteLinkUseCase
import app.family.api.PackageGroupsUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import premium.offer.PlanType
import login.usecase.UpdateUserProfile
import user.repository.UserRepository
import app.playlists.LifecycleScopeProvider
import app.family.composables.StepProperties
import uievent.Close
import uievent.EventViewModel
import uievent.FamilyJoined
import uievent.Refresh
import uievent.ShareInvitation
import app.account.UserListChecker
import app.user.UserProvider
import discover.models.StableValue
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The type is fixed for the life of the instance. It decides which use case submit calls, which
 * event follows, and the starting step layout.
 */
class FamilyPropertiesViewModel constructor(
    val type: FamilyPropertiesType,
    private val initialAddress: String,
    private val inviteToken: String,
    private val userProvider: UserProvider,
    private val locationSuggestionsUseCase: PackageGroupsUseCase,
    val startFamilyUseCase: FamilyStartWithAddressUseCase,
    val startDuoUseCase: FamilyStartUseCase,
    val updateAddressUseCase: AddressValidationUseCase,
    val approveAddressUseCase: AddressPackageUseCase,
    val joinFamilyUseCase: FamilyAddressUseCase,
    val joinDuoUseCase: EligibilityCheckUseCase,
    val generateInvitationUrl: InviteLinkUseCase,
    val updateUserInfoCase: UpdateUserProfile,
) : EventViewModel() {

    /**
     * Birth dates are shown in this pattern, and submit sends the same text with its dots removed,
     * so "05.03.2010" goes out as "05032010".
     */
    private val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
    /**
     * Kept so submitUserInfo can tell whether the name was edited. initialEmail is only used to
     * fill the email field.
     */
    private var initialName: String = ""
    private var initialEmail: String = ""

    var nameInput = mutableStateOf("")
        private set

    var nameError = mutableStateOf(false)
        private set

    var birthDateText = mutableStateOf("")
        private set

    var emailInput = mutableStateOf("")
        private set

    var emailError = mutableStateOf(false)
        private set

    /**
     * True only when both email and name pass validation and a birth date text exists.
     * updateSubmitEnabled recomputes it after each change.
     */
    var canSubmit = mutableStateOf(false)
        private set

    /**
     * Holds the whole TextFieldValue, cursor and selection included, because the text field is
     * driven from it. init fills it from initialAddress.
     */
    val addressInput = MutableStateFlow<TextFieldValue>(TextFieldValue())

    /**
     * Changes only when the address text itself changes or is cleared, and it is the only input of
     * the suggestion pipeline built in init.
     */
    private val addressQuery = MutableStateFlow("")

    var addressSuggestions = mutableStateListOf<AddressSuggestion>()
        private set

    /**
     * Stays null until a suggestion is picked and goes back to null on any text edit. The address
     * branches of submit send its raw row, which can then be null.
     */
    var selectedAddress = mutableStateOf<AddressSuggestion?>(null)
        private set

    /**
     * originalBirthDate is the stored user value and birthDate the edited one. submitUserInfo
     * compares them to decide whether the birth date must be sent.
     */
    private var originalBirthDate: Date? = null
    private var birthDate: Date? = null

    /**
     * Computed once, on first access, as twelve years before that moment. In a year Y it gives the
     * same day and month in Y minus 12. It is used whenever no birth date is set.
     */
    private val defaultBirthDate: Date by lazy {
        Calendar.getInstance().apply {
            add(Calendar.YEAR, -12)
        }.time
    }

    val defaultBirthTime: Long
        get() = defaultBirthDate.time

    /**
     * Reads go through a Calendar in the default time zone. The month getter is zero-based, so
     * January is 0, which is the form setBirthDate expects back.
     */
    fun getBirthDay(): Int {
        val calendar = Calendar.getInstance()
        calendar.time = birthDate ?: defaultBirthDate
        return calendar.get(Calendar.DAY_OF_MONTH)
    }

    fun getBirthMonth(): Int {
        val calendar = Calendar.getInstance()
        calendar.time = birthDate ?: defaultBirthDate
        return calendar.get(Calendar.MONTH)
    }

    fun getBirthYear(): Int {
        val calendar = Calendar.getInstance()
        calendar.time = birthDate ?: defaultBirthDate
        return calendar.get(Calendar.YEAR)
    }

    init {
        // Order matters here. The user fields and addressInput are set before the pipeline starts.
        // birthDateText is assigned directly after onNameChanged has already run
        // updateSubmitEnabled, so the call below is needed to count it.
        val currentUser = userProvider.getCurrentUser()

        // A birth date of -1 means none is stored. With no user or no date the text stays empty,
        // so canSubmit stays false until a date is picked.
        val userBirthDateText = if (currentUser != null && currentUser.birthDate != -1L) {
            try {
                val date = Date(currentUser.birthDate)
                originalBirthDate = date
                birthDate = date
                dateFormat.format(date)
            } catch (e: Exception) {
                birthDate = null
                originalBirthDate = null
                ""
            }
        } else {
            ""
        }

        initialName = currentUser?.name ?: ""
        initialEmail = currentUser?.email ?: ""

        addressInput.value = TextFieldValue(initialAddress)

        // Validation runs right away through the change handlers, so an empty or two-letter stored
        // name starts the form with nameError set.
        onNameChanged(initialName)
        birthDateText.value = userBirthDateText
        onEmailChanged(initialEmail)

        updateSubmitEnabled()

        // Empty queries are filtered out, which is why clearAddress empties the list itself.
        // debounce waits 250 ms, so typing "Mai" then "Main" quickly emits only "Main". mapLatest
        // cancels a fetch that is still running when a newer query arrives. Queries of one or two
        // characters give an empty list, which clears the old suggestions.
        addressQuery.asStateFlow().filter {
            it.isNotEmpty()
        }.debounce(250).mapLatest {
            val result = if (it.length >= 3) fetchAddressSuggestions(it) else listOf()
            // Drop results for a query the user has already typed past
            val suggestions = if (addressInput.value.text.contentEquals(it)) result else listOf()
            addressSuggestions.clear()
            addressSuggestions.addAll(suggestions)
        }.catch { }.launchIn(viewModelScope)
    }

    /**
     * A failed call gives an empty list. Each row must be a list whose index 5 is the title and
     * index 0 the subtitle. The whole row is kept as originalData so it can be sent back unchanged
     * on submit.
     */
    private suspend fun fetchAddressSuggestions(query: String): List<AddressSuggestion> {
        val result = locationSuggestionsUseCase(PackageGroupsUseCase.Params(query))
        return when (result) {
            is Result.Failure -> {
                emptyList()
            }
            is Result.Success -> {
                result.value.mapNotNull {
                    // Rows without both text columns are skipped
                    try {
                        val title = it[5] as? String ?: ""
                        val subtitle = it[0] as? String ?: ""
                        if (title.isNotEmpty() && subtitle.isNotEmpty()) {
                            @Suppress("UNCHECKED_CAST")
                            AddressSuggestion(title, subtitle, StableValue(it as List<Any>))
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        null
                    }
                }
            }
        }
    }

    /**
     * Uses the Android email pattern, so an empty string fails and the form starts with emailError
     * set when no email is stored.
     */
    private fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /**
     * Only the length is checked, with no trimming: "Al" fails, while three spaces pass.
     */
    private fun isValidName(name: String): Boolean = name.length >= 3

    /**
     * Sends only name and birth date; email is never sent here. It runs in
     * LifecycleScopeProvider.scope rather than viewModelScope. A field that did not change gets no
     * chunk id and keeps its placeholder ("" or -1).
     */
    private fun submitUserInfo() {
        LifecycleScopeProvider.scope.launch {
            val nameChanged = initialName != nameInput.value
            // Date equality compares milliseconds. setBirthDate takes the time of day from the
            // current clock, so picking the stored day again still counts as a change.
            val birthDateChanged = originalBirthDate != birthDate

            if (!nameChanged && !birthDateChanged) return@launch

            val updateList = mutableListOf<ProfileChunkId>()
            var newNameValue = ""
            if (nameChanged) {
                updateList.add(ProfileChunkId.USER_REAL_NAME)
                newNameValue = nameInput.value
            }
            var newBirthDateValue = -1L
            if (birthDateChanged) {
                updateList.add(ProfileChunkId.BIRTH)
                // A null birth date at this point is sent as -1, the same value init treats as no
                // date.
                newBirthDateValue = birthDate?.time ?: -1
            }
            updateUserInfoCase.execute(
                UpdateUserProfile.Params(updateList, newNameValue, birthDate = newBirthDateValue)
            )
        }
    }

    /**
     * If formatting throws, both the date and its text are cleared, which makes canSubmit false on
     * the next update.
     */
    private fun updateBirthDateText(date: Date) {
        try {
            birthDate = date
            birthDateText.value = dateFormat.format(date)
        } catch (e: Exception) {
            birthDate = null
            birthDateText.value = ""
        }
    }

    private fun updateSubmitEnabled() {
        canSubmit.value = !emailError.value && !nameError.value && birthDateText.value.isNotEmpty()
    }

    /**
     * Each branch runs in viewModelScope and quietly sends no event on failure. The plan branches
     * pass the birth date text with its dots stripped, while the address branches pass only the
     * selected row.
     */
    fun submit() {
        when (type) {
            FamilyPropertiesType.FAMILY -> {
                viewModelScope.launch {
                    val result = startFamilyUseCase(
                        FamilyStartWithAddressUseCase.Params(
                            birthDateText.value.replace(".", ""),
                            "FAMILY",
                            emailInput.value,
                            selectedAddress.value?.originalData?.value
                        )
                    )
                    // Needs both a Success and a true success flag. The invite link is requested
                    // only after the profile update is launched, and ShareInvitation is sent only
                    // if that second call also succeeds.
                    if (result is Result.Success && result.value.success) {
                        submitUserInfo()
                        val inviteResult =
                            generateInvitationUrl(InviteLinkUseCase.Params(PlanType.FAMILY))
                        if (inviteResult is Result.Success) {
                            sendEvent(ShareInvitation(invitationUrl = inviteResult.value))
                        }
                    }
                }
            }

            FamilyPropertiesType.FAMILY_SUB -> {
                viewModelScope.launch {
                    val result = joinFamilyUseCase(
                        FamilyAddressUseCase.Params(
                            birthDateText.value.replace(".", ""),
                            "FAMILY",
                            emailInput.value,
                            inviteToken,
                            selectedAddress.value?.originalData?.value
                        )
                    )
                    if (result is Result.Success && result.value) {
                        submitUserInfo()
                        sendEvent(FamilyJoined)
                    }
                }
            }

            FamilyPropertiesType.DUO -> viewModelScope.launch {
                val result = startDuoUseCase(
                    FamilyStartUseCase.Params(
                        birthDateText.value.replace(".", ""),
                        "DUO",
                        emailInput.value
                    )
                )
                // Unlike the other branches, the profile update runs on any Success. Close is sent
                // only when the success flag is also true.
                if (result is Result.Success) {
                    submitUserInfo()
                    if (result.value.success) {
                        sendEvent(Close)
                    }
                }
            }

            FamilyPropertiesType.DUO_SUB -> viewModelScope.launch {
                val result = joinDuoUseCase(
                    EligibilityCheckUseCase.Params(
                        birthDateText.value.replace(".", ""),
                        "DUO",
                        emailInput.value,
                        inviteToken
                    )
                )
                if (result is Result.Success && result.value) {
                    submitUserInfo()
                    sendEvent(Close)
                }
            }

            // Neither address branch calls submitUserInfo, so name and birth date edits are not
            // sent from these types.
            FamilyPropertiesType.ADDRESS_CHANGE -> {
                viewModelScope.launch {
                    val result = updateAddressUseCase(
                        AddressValidationUseCase.Params(
                            selectedAddress.value?.originalData?.value
                        )
                    )
                    if (result is Result.Success && result.value) {
                        sendEvent(Refresh)
                    }
                }
            }

            FamilyPropertiesType.ADDRESS_CHANGE_SUB -> {
                viewModelScope.launch {
                    val result = approveAddressUseCase(
                        AddressPackageUseCase.Params(
                            selectedAddress.value?.originalData?.value
                        )
                    )
                    if (result is Result.Success && result.value) {
                        sendEvent(Refresh)
                    }
                }
            }
        }
    }

    /**
     * Each _SUB type shares the step layout of its base type, so stepProperties.type is only ever
     * FAMILY, DUO or ADDRESS_CHANGE.
     */
    var stepProperties = mutableStateOf(
        when (type) {
            FamilyPropertiesType.FAMILY, FamilyPropertiesType.FAMILY_SUB -> StepProperties(
                FamilyPropertiesType.FAMILY,
                2,
                0
            )

            FamilyPropertiesType.DUO, FamilyPropertiesType.DUO_SUB -> StepProperties(
                FamilyPropertiesType.DUO,
                1,
                0
            )

            FamilyPropertiesType.ADDRESS_CHANGE, FamilyPropertiesType.ADDRESS_CHANGE_SUB -> StepProperties(
                FamilyPropertiesType.ADDRESS_CHANGE,
                1,
                1
            )
        }
    )
        private set

    /**
     * Only the family layout counts steps here. Every other layout counts as the first step
     * whatever its current value.
     */
    fun isFirstStep(): Boolean {
        val properties = stepProperties.value
        return when (properties.type) {
            FamilyPropertiesType.FAMILY, FamilyPropertiesType.FAMILY_SUB -> properties.current == 0
            else -> true
        }
    }

    /**
     * For family types this only moves the step counter up, with no upper bound, and never calls
     * submit. Duo and address types submit at once.
     */
    fun goNext() {
        when (type) {
            FamilyPropertiesType.FAMILY, FamilyPropertiesType.FAMILY_SUB -> {
                val steps = stepProperties.value
                stepProperties.value = steps.copy(current = steps.current + 1)
            }

            FamilyPropertiesType.DUO, FamilyPropertiesType.DUO_SUB -> {
                submit()
            }

            FamilyPropertiesType.ADDRESS_CHANGE, FamilyPropertiesType.ADDRESS_CHANGE_SUB -> {
                submit()
            }
        }
    }

    /**
     * No lower bound is applied, so calling this at step 0 sets current to -1.
     */
    fun goBack() {
        val steps = stepProperties.value
        stepProperties.value = steps.copy(current = steps.current - 1)
    }

    /**
     * The month is zero-based, as getBirthMonth returns it. The Calendar is lenient by default, so
     * day 31 with month 1 (February) rolls over into early March instead of failing. The time of
     * day comes from the current clock.
     */
    fun setBirthDate(day: Int, month: Int, year: Int) {
        val calendar = Calendar.getInstance().apply {
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, day)
            set(Calendar.YEAR, year)
        }
        val date = calendar.time
        birthDate = date
        updateBirthDateText(date)
        updateSubmitEnabled()
    }

    /**
     * The text is set to the subtitle with the cursor at its end. addressQuery is not touched, so
     * no refetch starts. A later field callback with the same text takes the early return in
     * onAddressInputChanged and keeps the selection.
     */
    fun onAddressSuggestionSelected(selectedAddressSuggestion: AddressSuggestion) {
        addressInput.value = TextFieldValue(
            selectedAddressSuggestion.subtitleText,
            TextRange(selectedAddressSuggestion.subtitleText.length)
        )
        addressSuggestions.clear()
        selectedAddress.value = selectedAddressSuggestion
    }

    fun onAddressInputChanged(data: TextFieldValue) {
        // TextFieldValue also changes on cursor or selection moves. Those only update the stored
        // value here, so they neither refetch nor drop the selected address.
        if (addressInput.value.text == data.text) {
            addressInput.value = data
            return
        }
        addressInput.value = data
        addressQuery.value = data.text
        // Any real text edit drops the chosen address, so submit sends null until a new suggestion
        // is picked.
        selectedAddress.value = null
    }

    fun onEmailChanged(email: String) {
        emailInput.value = email
        emailError.value = !isValidEmail(email)
        updateSubmitEnabled()
    }

    fun onNameChanged(currentInput: String) {
        nameInput.value = currentInput
        nameError.value = !isValidName(currentInput)
        updateSubmitEnabled()
    }

    fun clearAddress() {
        // An empty query is filtered out by the pipeline, so the list is cleared here directly.
        // copy keeps the old selection fields of the TextFieldValue.
        addressInput.value = addressInput.value.copy(text = "")
        addressQuery.value = ""
        selectedAddress.value = null
        addressSuggestions.clear()
    }

    companion object {
        /**
         * When no provider is passed, the factory takes UserListChecker's shared instance as the
         * user source for both the view model and UpdateUserProfile.
         */
        fun factory(
            type: FamilyPropertiesType,
            initialAddress: String,
            inviteToken: String,
            userProvider: UserProvider = UserListChecker.getInstance()
        ): ViewModelProvider.Factory = ViewModelFactory(
            userProvider, type, initialAddress, inviteToken
        )

        private class ViewModelFactory(
            private val userProvider: UserProvider,
            private val type: FamilyPropertiesType,
            private val initialAddress: String,
            private val inviteToken: String,
        ) : ViewModelProvider.Factory {
            // modelClass is ignored and the result is cast unchecked. One FamilyPlanRepository is
            // built per call and shared by all plan use cases of that instance.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val familyPlanRepository = FamilyPlanRepository()
                val userRepository = UserRepository(userProvider)
                return FamilyPropertiesViewModel(
                    type,
                    initialAddress,
                    inviteToken,
                    userProvider,
                    PackageGroupsUseCase(familyPlanRepository),
                    FamilyStartWithAddressUseCase(familyPlanRepository),
                    FamilyStartUseCase(familyPlanRepository),
                    AddressValidationUseCase(familyPlanRepository),
                    AddressPackageUseCase(familyPlanRepository),
                    FamilyAddressUseCase(familyPlanRepository),
                    EligibilityCheckUseCase(familyPlanRepository),
                    InviteLinkUseCase(familyPlanRepository),
                    UpdateUserProfile(userRepository)
                ) as T
            }
        }
    }
}
