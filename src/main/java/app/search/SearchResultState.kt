package app.search

import com.sysabex.model.FastSearch
import app.compose.toolbar.ContentItem

/**
 * State class for result of requested type and results
 */
sealed interface SearchResultState {

    object IdleState : SearchResultState

    object LoadingResultState : SearchResultState

    /**
     * This holds a plain list rather than a flow, so every change needs a new TypedData.
     */
    data class TypedData(val searchResultData: List<ContentItem<FastSearch>>) : SearchResultState
}
