package app.profile.crop

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.account.AccountHelper
import app.usecase.Result
import app.user.UserProvider
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import login.usecase.GetUserInfo
import login.usecase.UploadFile
import uievent.EventViewModel
import uievent.FailureEvent
import uievent.SuccessEvent
import uievent.UiEvent
import kotlinx.coroutines.flow.Flow
import user.repository.UserLookupMode
import user.repository.UserRepository

/**
 * The profile photo's last step (CropPhotoScreen): the cropped picture is written to a file, shown
 * ([croppedFile]) while it is uploaded as the new profile picture, then [events] says
 * [SuccessEvent] (uploaded; the user is read again from the network first, as after removing the
 * picture, so the stored user has the new picture) or [FailureEvent] (not written or not uploaded).
 */
class CropPhotoViewModel(
    private val uploadFile: UploadFile,
    private val userInfo: GetUserInfo,
) : EventViewModel() {

    private val _croppedFile = MutableStateFlow<File?>(null)

    /** The cropped picture being uploaded; null until one is saved. */
    val croppedFile: StateFlow<File?> = _croppedFile.asStateFlow()

    val events: Flow<UiEvent>
        get() = eventFlow

    /** Writes [bitmap] as a JPEG into [directory] (the default temp directory when null) and uploads it. */
    fun saveCroppedPhoto(bitmap: Bitmap, directory: File?) {
        viewModelScope.launch {
            val file = try {
                withContext(Dispatchers.IO) {
                    File.createTempFile("profilePictureCropped", ".jpg", directory).also { file ->
                        file.deleteOnExit()
                        FileOutputStream(file).use { out ->
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
                        }
                    }
                }
            } catch (e: Exception) {
                emitEvent(FailureEvent)
                return@launch
            }
            _croppedFile.value = file

            when (val result = uploadFile(UploadFile.Params(file))) {
                is Result.Success -> if (result.value) {
                    userInfo(GetUserInfo.Params(UserLookupMode.NetworkOnly))
                    emitEvent(SuccessEvent)
                } else {
                    emitEvent(FailureEvent)
                }
                is Result.Failure -> emitEvent(FailureEvent)
            }
        }
    }

    companion object {
        fun provideFactory(
            userProvider: UserProvider = AccountHelper.getUserProvider()
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val repository = UserRepository(userProvider)
                return CropPhotoViewModel(UploadFile(repository), GetUserInfo(repository)) as T
            }
        }
    }
}
