package profileviewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.media2.ProfileCheckUseCase
import app.repository.ProfileRepository
import app.usecase.Result
import com.sysabex.gncplay.ServiceLocator
import kotlinx.coroutines.launch

/**
 * The account part of the edit-profile screen: asks whether the account may be deleted, then deletes it.
 * Each answer reaches its callback once, on the main thread; a failed request answers false.
 */
class ProfileEditViewModel(
    private val profileRepository: ProfileRepository,
    private val checkDeleteUseCase: ProfileCheckUseCase = ProfileCheckUseCase(profileRepository)
) : ViewModel() {

    /** Whether the server lets this account be deleted now (the first step of the delete dialog). */
    fun checkDeleteAccount(callback: (Boolean) -> Unit) {
        viewModelScope.launch {
            val allowed = when (val result = checkDeleteUseCase(Unit)) {
                is Result.Success -> result.data
                is Result.Failure -> false
            }
            callback(allowed)
        }
    }

    /** Sends the delete request; true when the server accepted it. */
    fun deleteAccount(callback: (Boolean) -> Unit) {
        viewModelScope.launch {
            // ProfileRepository's first member is the delete request (user/delete), under a scrambled name.
            val deleted = try {
                profileRepository.isUserLoggedIn()
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                false
            }
            callback(deleted)
        }
    }
}

/** Builds the view model over the app's profile repository. */
class ProfileEditViewModelFactory(
    private val profileRepository: ProfileRepository = ServiceLocator.provideProfileRepository()
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ProfileEditViewModel(profileRepository) as T
}
