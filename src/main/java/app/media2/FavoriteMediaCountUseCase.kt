/*
 * Returns the item count the list repository reports for the parameters' media id. The var field
 * is only ever read here.
 */
package app.media2

import app.repository.ItemListRepository
import app.usecase.UseCase

class FavoriteMediaCountUseCase(
    private var favoriteMediaRepository: ItemListRepository,
) : UseCase<FavoriteMediaParams, Int>() {

    override suspend fun execute(params: FavoriteMediaParams): Int {
        return favoriteMediaRepository.getItemCount(params.mediaId)
    }
}
