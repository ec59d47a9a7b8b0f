/*
 * Header progress: idle, loading, or content that defaults to EmptyHeader.
 */
package share

sealed class HeaderState {
    object Idle : HeaderState()
    object Loading : HeaderState()
    class Content(
        val headerItem: HeaderItem = HeaderItem.EmptyHeader
    ) : HeaderState()
}
