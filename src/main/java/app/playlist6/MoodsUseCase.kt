/*
 * Returns the auto repository's moods, falling back to an empty list when the response or its
 * moods are null.
 */
package app.playlist6

import auto.AutoMediaRepository
import com.sysabex.model.Mood
import app.usecase.UseCase

class MoodsUseCase(
    private val autoRepository: AutoMediaRepository
) : UseCase<Unit, List<Mood>>() {

    override suspend fun execute(params: Unit): List<Mood> {
        return autoRepository.getMoods()?.moods ?: emptyList()
    }
}
