/*
 * Exposes account and profile lookups as suspend calls, each of which sends one request through
 * the inherited service2, waits for it with awaitApiResponse and unwraps the result with
 * successOrThrow. The only state held is the injected UserProvider, which supplies the id for the
 * current profile.
 */
package app.repository

import app.user.UserProvider
import app.playlists.awaitApiResponse
import com.sysabex.api.successOrThrow
import com.sysabex.model.Playlist
import com.sysabex.model.profile.Profile

class AccountRepository(
        private val userProvider: UserProvider) :
        ApiRepository(),
                ProfileRepository {

    override suspend fun isUserLoggedIn(): Boolean = this.service2
            .deleteUser()
            .awaitApiResponse()
            .successOrThrow(false)

    override suspend fun getProfileByName(profileId: String): Profile = this.service2
            .getProfile(profileId)
            .awaitApiResponse()
            .successOrThrow()

    override suspend fun isProfileSelected(): Boolean = this.service2
            .checkAccountDeletion()
            .awaitApiResponse()
            .successOrThrow(false)

    override suspend fun getProfilePlaylists(pageNo: Int, pageSize: Int): List<Playlist> =
            this.service2
                    .fetchMyProfilePlaylists(pageNo, pageSize)
                    .awaitApiResponse()
                    .successOrThrow()

    /**
     * Uses the same getProfile endpoint as getProfileByName, but reads the id from userProvider on
     * every call.
     */
    override suspend fun getCurrentProfile(): Profile = this.service2
            .getProfile(userProvider.getUserId())
            .awaitApiResponse()
            .successOrThrow()
}
