/*
 * Builds the onboarding state from the top artists search, taking the artist list from the result
 * and the min and max bounds from the addition data.
 */
package app.media2

import app.repository.SearchRepository
import app.viewmodel.OnBoardingState
import com.sysabex.api.getData
import com.sysabex.model.api.getMinimumMaxArtist
import app.usecase.UseCase

class SearchResultUseCase(
    private val searchMainRepository: SearchRepository
) : UseCase<Unit, OnBoardingState>() {

    override suspend fun execute(parameters: Unit): OnBoardingState {

        val data = searchMainRepository.getTopArtists().getData()
        // With no data or result, the state gets an empty artist list.
        val artists = data?.result?.toList() ?: emptyList()
        // If the data, its addition or the derived pair is null, min is 3 and max is 12.
        val maxMin = data?.addition?.getMinimumMaxArtist() ?: (3 to 12)
        return OnBoardingState(
            artists,
            min = maxMin.first,
            max = maxMin.second,
        )
    }
}
