/*
 * Fetches profile playlists only when the requested userId is the current user; for anyone else it
 * returns an empty list without calling the repository.
 */
package app.profile

import app.user.UserProvider
import app.repository.ProfileRepository
import com.sysabex.model.Playlist
import app.usecase.UseCase

class PlaylistsUseCase(
    private val userProvider: UserProvider,
    private val profileRepository: ProfileRepository
) : UseCase<PlaylistsUseCase.Params, List<Playlist>>() {

    override suspend fun execute(parameters: Params): List<Playlist> {
        val isMyAccount = userProvider.isCurrentUser(parameters.userId)
        return if (isMyAccount) {
            // The userId only picks the branch; the repository gets just page and limit.
            profileRepository.getProfilePlaylists(parameters.page, parameters.limit)
        } else {
            listOf()
        }
    }

    data class Params(val userId: String, val page: Int, val limit: Int)
}
