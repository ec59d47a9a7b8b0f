package app.lansafen

import lansafen.composeui.MatchedMediaData

/**
 * What the "what is playing" screen shows: waiting, listening, one catalog match, several matches to
 * choose from, a song recognised but not in the catalog (with the catalog's search results for it), or
 * nothing recognised.
 */
sealed class LansaFenState {
    object Idle : LansaFenState()
    object Loading : LansaFenState()
    object NotFound : LansaFenState()
    class Found(val result: MatchedMediaData) : LansaFenState()
    class MultipleFound(val result: List<MatchedMediaData>) : LansaFenState()
    class NotFoundInFizy(val result: MatchedMediaData, val matchedMediaList: List<MatchedMediaData>?) : LansaFenState()
}
