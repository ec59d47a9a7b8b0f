package app.media2

import app.repository.ItemListRepository
import app.usecase.UseCase

/**
 * Adds a media to the user's favorites (liked songs or videos): the media type ("song",
 * "video") names the list, and the result tells whether the server took the like.
 */
class FavoriteMediaCheckUseCase(
    private val favoriteMediaRepository: ItemListRepository,
) : UseCase<FavoriteMediaParams, Boolean>() {

    override suspend fun execute(params: FavoriteMediaParams): Boolean =
        favoriteMediaRepository.addItemToList(params.mediaType, params.mediaId)
}
