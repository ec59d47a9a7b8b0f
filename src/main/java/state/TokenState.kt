package state

/**
 * Where fetching a token stands: not asked yet, under way, fetched ([Success] with what the server answered), or
 * failed ([Error] with the reason).
 */
sealed class TokenState {
    object Idle : TokenState()
    object Loading : TokenState()
    data class Success(val data: Any?) : TokenState()
    data class Error(val throwable: Throwable) : TokenState()
}
