package app.media2

import app.repository.ItemListRepository
import app.usecase.UseCase

/**
 * Takes a media out of the user's favorites (liked songs or videos): the media type ("song",
 * "video") names the list, and the result tells whether the server removed the like.
 */
class FavoriteMediaToggleUseCase(
    private val favoriteMediaRepository: ItemListRepository,
) : UseCase<FavoriteMediaParams, Boolean>() {

    override suspend fun execute(params: FavoriteMediaParams): Boolean =
        favoriteMediaRepository.removeItemFromList(params.mediaType, params.mediaId)
}
