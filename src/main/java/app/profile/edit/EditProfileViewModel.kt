/*
 * Builds and maintains the rows shown on an edit-profile screen from the current user, and sends
 * profile-visibility changes. Public actions launch coroutines in viewModelScope. getUserInfo
 * loads the user and passes it to getUserData, which upserts the rows into chunks by id.
 * onSwitchChanged drives setPrivateProfile, which updates the switch row only after the use case
 * reports success, and loadProfilePicture runs an auth check and a network-only lookup before
 * reloading through getUserInfo. Every row update replaces a list element, so the observable list
 * sees the change.
 */
package app.profile.edit

import app.account.AccountHelper
import app.user.UserProvider
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.sysabex.gncplay.R
import com.sysabex.gncplay.base.user.data.User
import com.sysabex.gncplay.util.PermissionRequester
import com.sysabex.gncplay.view.fragment.profile.edit.ProfileChunkId
import app.usecase.Result
import app.extensions.isMsisdnVerified
import app.extensions.userNumericPhone
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import uievent.EventViewModel
import uievent.UiEvent
import login.usecase.CheckAuthStatus
import login.usecase.GetUserInfo
import login.usecase.UpdateProfileVisibility
import user.repository.UserLookupMode
import user.repository.UserRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Profil düzenleme ekranı ViewModel'i.
 */
class EditProfileViewModel(
    private val userInfoUseCase: GetUserInfo,
    private val userProfilePublicityUseCase: UpdateProfileVisibility,
    private val deleteProfilePictureUseCase: CheckAuthStatus,
    private val fizyPermissionHelper: PermissionRequester,
) : EventViewModel() {
    /**
     * Tracks the in-flight visibility request so that overlapping toggles are not sent at the same
     * time.
     */
    private var privateProfileJob: Job? = null

    /**
     * Observable list read by the UI; getUserData keeps at most one entry per ProfileChunkId, in
     * the order each id was first added.
     */
    val chunks = mutableStateListOf<ProfileChunk>()

    /**
     * Formats birth dates as day.month.four-digit year, for example "05.03.1990".
     */
    private val dateTimeFormatter = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

    private fun getUserData(user: User) {
        val avatarChunk = ProfileChunk.AvatarProfileChunk(
            id = ProfileChunkId.AVATAR,
            avatarUrl = user.profileImage ?: "",
            avatarPlaceHolder = R.drawable.ic_profile_empty_avatar
        )

        val nameChunk = ProfileChunk.EditProfileChunk(
            id = ProfileChunkId.USER_REAL_NAME,
            titleId = R.string.title_profil_name_surname,
            value = user.name ?: "",
            isLocked = false
        )

        val usernameChunk = ProfileChunk.EditProfileChunk(
            id = ProfileChunkId.USER_NAME,
            titleId = R.string.title_profil_username,
            value = user.username ?: "",
            isLocked = false
        )

        val phone = user.userNumericPhone

        val phoneChunk = ProfileChunk.EditProfileChunk(
            id = ProfileChunkId.PHONE,
            titleId = R.string.profile_phone,
            value = phone,
            isLocked = user.isMsisdnVerified()
        )

        val emailChunk = ProfileChunk.EditProfileChunk(
            id = ProfileChunkId.EMAIL,
            titleId = R.string.profile_email,
            value = user.email ?: "",
            isLocked = true
        )

        var birthDate = ""
        // -1L marks an unset birth date and leaves the row value empty; a formatting exception
        // also leaves it empty.
        if (user.birthDate != -1L) {
            val birthday = Date(user.birthDate)

            try {
                birthDate = dateTimeFormatter.format(birthday)
            } catch (e: Exception) {
                // do nothing
            }
        }

        val birthChunk = ProfileChunk.EditProfileChunk(
            id = ProfileChunkId.BIRTH,
            titleId = R.string.profile_birth,
            value = birthDate,
            isLocked = false
        )

        // The switch starts checked when the user's profile is not public.
        val privateProfileSwitchChunk = ProfileChunk.SwitchProfileChunk(
            id = ProfileChunkId.IS_PUBLIC,
            titleId = R.string.private_profile2,
            initialValue = !user.isPublicProfile
        )

        listOf(
            avatarChunk,
            nameChunk,
            usernameChunk,
            phoneChunk,
            emailChunk,
            birthChunk,
            privateProfileSwitchChunk
        ).forEach { chunk ->
            val oldChunkIndex = chunks.indexOfFirst { it.id == chunk.id }

            // Upsert by id: a new id is appended and an existing one is replaced in place, so
            // repeated loads refresh rows without duplicating or reordering them.
            if (oldChunkIndex == -1) {
                chunks.add(chunk)
            } else {
                chunks[oldChunkIndex] = chunk
            }
        }
    }

    private fun setSwitchValue(chunkId: ProfileChunkId, chunkValue: Boolean) {
        // Returns quietly when no row has this id or when the row is not a switch.
        val switchArtistChunk = chunks.find { it.id == chunkId } as? ProfileChunk.SwitchProfileChunk ?: return
        val switchArtistChunkIndex = chunks.indexOf(switchArtistChunk)

        // Chunks are immutable, so a copy replaces the element, and assigning into the list is
        // what notifies observers.
        chunks[switchArtistChunkIndex] = switchArtistChunk.copy(
            initialValue = chunkValue
        )
    }

    private fun setPrivateProfile(chunkId: ProfileChunkId, isPrivate: Boolean) {
        // While a previous request is still running, the new toggle is ignored and the switch row
        // keeps its value.
        if (privateProfileJob != null && privateProfileJob?.isActive == true) return

        privateProfileJob?.cancel()

        privateProfileJob = viewModelScope.launch {
            val params = UpdateProfileVisibility.Params(
                isPrivate
            )

            val profileVisibilityResult = userProfilePublicityUseCase(params)

            // The row changes only when the call succeeds and returns true; on failure or false it
            // keeps its earlier value. For example, isPrivate false sends Params(false) and, on
            // success with true, sets initialValue to true.
            if (profileVisibilityResult is Result.Success) {
                if (profileVisibilityResult.value) {
                    setSwitchValue(chunkId, !isPrivate)
                }
            }
        }
    }

    fun onSwitchChanged(chunkId: ProfileChunkId, isChecked: Boolean) {
        when (chunkId) {
            // The checked state is inverted into isPrivate before the request, and
            // setPrivateProfile inverts it back when writing the row, so a successful call leaves
            // initialValue equal to isChecked.
            ProfileChunkId.IS_PUBLIC -> setPrivateProfile(chunkId, !isChecked)
            else -> {
                // Do nothing
            }
        }
    }

    /**
     * İzin kontrolünden sonra ekrana bir UI olayı gönderir.
     */
    fun onGalleryEditClick() {
        // The event is sent only from inside the block handed to the permission helper.
        fizyPermissionHelper.runWithPermission {
            viewModelScope.launch {
                sendEvent(UiEvent.Splash)
            }
        }
    }

    fun loadProfilePicture() {
        viewModelScope.launch {
            // Stops unless this call returns Success with true.
            val authResult = deleteProfilePictureUseCase(Unit)

            if (authResult !is Result.Success) {
                return@launch
            }

            if (!authResult.value) {
                return@launch
            }

            val deleteParams = GetUserInfo.Params(
                UserLookupMode.NetworkOnly
            )

            // The value of this network-only lookup is not read; on success, the rows are rebuilt
            // by getUserInfo's cache-first lookup.
            val userInfoResult = userInfoUseCase(deleteParams)

            if (userInfoResult is Result.Success) {
                getUserInfo()
            }
        }
    }

    fun getUserInfo() {
        viewModelScope.launch {
            val params = GetUserInfo.Params(
                UserLookupMode.CacheFirst
            )

            val userInfoResult = userInfoUseCase(params)

            if (userInfoResult is Result.Success) {
                // A null user leaves the current rows untouched.
                userInfoResult.value?.let { getUserData(it) }
            }
        }
    }

    companion object {
        /**
         * Use case bağımlılıklarıyla birlikte bu ViewModel'i üreten factory'yi döndürür.
         */
        fun create(
            userProvider: UserProvider = AccountHelper.getUserProvider(),
            permissionHelper: PermissionRequester,
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                /**
                 * Yeni bir örnek oluştururken ViewModel sınıfının use case bağımlılıklarını enjekte eder.
                 */
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // One repository instance is shared by all three use cases of this ViewModel.
                    val userRepository = UserRepository(userProvider)
                    val getUserInfo = GetUserInfo(userRepository)
                    val updateProfilePrivateVisibility = UpdateProfileVisibility(userRepository)
                    val checkAuthStatus = CheckAuthStatus(userRepository)

                    // modelClass is not checked; the result is always this ViewModel, cast to T.
                    return EditProfileViewModel(
                        getUserInfo,
                        updateProfilePrivateVisibility,
                        checkAuthStatus,
                        permissionHelper,
                    ) as T
                }
            }
        }
    }
}
