/*
 * Wraps the user-profile API calls and keeps the user held by the provider in step with writes the
 * server accepts. Each call awaits its response, and a failed result becomes a thrown exception.
 * Profile edits change only the cached fields named by their chunks, and only after the server
 * confirms. getUser reads the user, and its lookup mode decides whether the cache, the network or
 * both are tried, and which error is thrown.
 */
package user.repository

import app.user.UserProvider
import app.playlists.awaitApiResponse
import app.repository.ApiRepository
import app.usecase.Result
import com.sysabex.api.successOrThrow
import com.sysabex.gncplay.base.user.data.User
import com.sysabex.gncplay.view.fragment.profile.edit.ProfileChunkId
import com.sysabex.model.OtpValidateBody
import com.sysabex.model.RequestOtpBody
import com.sysabex.model.UpdateUserBody
import java.io.File
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class UserRepository(
    private val userProvider: UserProvider
) : ApiRepository() {

    private fun getCachedUser(): User? = userProvider.getCurrentUser()

    /**
     * Prefers the cached user; with none, it throws the given network error, or
     * NoCachedUserException when that error is null.
     */
    private fun getUserOrThrow(e: Exception?): User {
        return getCachedUser() ?: throw e ?: NoCachedUserException()
    }

    suspend fun checkUserName(userName: String): Boolean {
        return awaitApiResponse(getService2().checkUserName(userName)).successOrThrow()
    }

    suspend fun deleteProfilePicture(): Boolean {
        return awaitApiResponse(getService2().deleteProfilePicture()).successOrThrow()
    }

    suspend fun validateOtp(body: OtpValidateBody): Boolean {
        return awaitApiResponse(getService2().otpValidate(body)).successOrThrow()
    }

    suspend fun requestOtp(body: RequestOtpBody): Boolean {
        return awaitApiResponse(getService2().otpRequest(body)).successOrThrow()
    }
    suspend fun updateUserInfo(chunks: List<ProfileChunkId>, body: UpdateUserBody): Boolean {
        val result = awaitApiResponse(getService2().updateUserInfo(body))
        // Failure rethrows its exception; on success, only a result flag of exactly true patches
        // the cache, and that same flag is returned, so a null value yields false.
        return when (result) {
            is Result.Success -> {
                val isSuccess = result.value?.result == true
                if (isSuccess) {
                    // With no cached user, the server change still stands and true is returned;
                    // only the cache is left unpatched.
                    val user = getCachedUser()
                    user?.let {
                        // Each handled chunk writes its field and saves the user at once, so two
                        // chunks mean two updateUser calls; any other chunk leaves the cache as it
                        // is.
                        for (chunk in chunks) {
                            when (chunk) {
                                ProfileChunkId.USER_REAL_NAME -> {
                                    val name = body.name
                                    if (!name.isNullOrEmpty()) {
                                        it.setName(name)
                                        // The first name is the text before the first space, so
                                        // "Ana Maria Pop" gives "Ana"; a name with no space is
                                        // used whole.
                                        it.setFirstName(body.name?.split(" ")?.firstOrNull() ?: "")
                                        userProvider.updateUser(it)
                                    }
                                }
                                ProfileChunkId.USER_NAME -> {
                                    it.setUsername(body.userName)
                                    userProvider.updateUser(it)
                                }

                                ProfileChunkId.BIRTH -> {
                                    val birthDate = body.birthDate
                                    // -1 means no birth date was sent; any other value, 0
                                    // included, is stored.
                                    if (birthDate != -1L) {
                                        it.setBirthDate(birthDate)
                                        userProvider.updateUser(it)
                                    }
                                }
                                else -> {

                                }
                            }
                        }
                    }
                }
                isSuccess
            }
            is Result.Failure -> throw result.exception
        }
    }

    suspend fun updateProfilePublicity(publicProfile: Boolean): Boolean {
        val result = awaitApiResponse(getService2().updateProfilePublicity(publicProfile))
        return when (result) {
            is Result.Success -> {
                val isSuccess = result.value?.result == true
                // The cached publicity flag changes only after the server answers with a true
                // result.
                if (isSuccess) {
                    val user = getCachedUser()
                    user?.let {
                        it.setPublicProfile(publicProfile)
                        userProvider.updateUser(it)
                    }
                }
                isSuccess
            }
            is Result.Failure -> throw result.exception
        }
    }

    suspend fun saveUserSettings(
        explicitFilter: Boolean, newsletter: String, gender: String,
        region: Boolean, smart: Boolean, protectionType: String, phoneContacts: Boolean
    ): Boolean {
        return awaitApiResponse(getService2().saveUserSettings(explicitFilter, newsletter, gender, region, smart, protectionType, phoneContacts))
            .successOrThrow()
    }

    suspend fun uploadProfilePicture(file: File): Boolean {
        val requestBody = file.asRequestBody()
        // The file always goes up as the multipart field "image" with a fixed file name, whatever
        // the local file is called.
        val body = MultipartBody.Part.createFormData("image", "profile_pic.jpg", requestBody)
        return awaitApiResponse(getService2().uploadProfilePicture(body)).successOrThrow()
    }

    /**
     * Get current user with the provided lookup strategy.
     *
     * @param mode Lookup strategy (see [UserLookupMode])
     * @return current [User] instance
     */
    suspend fun getUser(mode: UserLookupMode): User {
        // CacheOnly never reaches the network; an empty cache throws NoCachedUserException.
        if (mode == UserLookupMode.CacheOnly) {
            return getUserOrThrow(null)
        }
        if (mode == UserLookupMode.CacheFirst) {
            // CacheFirst returns a cached user at once; only a cache miss goes on to the network.
            getCachedUser()?.let { return it }
        }
        return when (val result = awaitApiResponse(getService2().getUserInfo())) {
            is Result.Success -> result.successOrThrow().also {
                userProvider.updateUser(it)
            }
            is Result.Failure -> when (mode) {
                // Only CacheOnError falls back to the cache; if it is empty, the network exception
                // is thrown rather than NoCachedUserException.
                UserLookupMode.CacheOnError -> {
                    getUserOrThrow(result.exception)
                }
                UserLookupMode.NetworkOnly -> {
                    throw result.exception
                }
                else -> {
                    // CacheFirst reaches this branch after a cache miss, so its network error is
                    // thrown as is.
                    throw result.exception
                }
            }
        }
    }
}
