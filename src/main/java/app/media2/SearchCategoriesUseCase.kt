package app.media2

import app.repository.SearchRepository
import com.sysabex.model.SearchMenuCategory
import app.usecase.UseCase

/**
 * The string is forwarded untouched to getSearchMenuCategories; categories come back as the
 * repository builds them.
 */
class SearchCategoriesUseCase(private val searchRepository: SearchRepository) : UseCase<String, List<SearchMenuCategory>>() {

    override suspend fun execute(params: String): List<SearchMenuCategory> {
        return searchRepository.getSearchMenuCategories(params)
    }
}
