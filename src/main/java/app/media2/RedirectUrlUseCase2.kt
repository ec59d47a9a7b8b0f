/*
 * Fetches text for the given string through TextRepository.fetchText, and a null from that call
 * passes straight through.
 */
package app.media2

import app.repository.TextRepository
import app.usecase.UseCase

class RedirectUrlUseCase2(private val redirectUrlRepository: TextRepository) : UseCase<String, String?>() {
    override suspend fun execute(params: String): String? {
       return redirectUrlRepository.fetchText(params)
    }
}
