package user.search

import app.media2.HistoryProvider

import app.usecase.UseCase

/**
 * Use case to load the user's search history
 * */
class UserRecentSearches(private val userRepository: HistoryProvider) :
    UseCase<Unit, List<String>>() {

    /**
     * The request is Unit and ignored; the history provider's result is returned as is.
     */
    override suspend fun execute(request: Unit): List<String> {
        return userRepository.getRecentSearches()
    }
}
