package app.media2

import app.repository.BannerRepository
import app.usecase.UseCase

/**
 * Whether the mood meter may be offered to the user (the server's approval, cached by the
 * repository once given).
 */
class MoodAvailabilityUseCase(
    private val moodRepository: BannerRepository,
) : UseCase<Unit, Boolean>() {

    override suspend fun execute(params: Unit): Boolean = moodRepository.isBannerAvailable()
}
