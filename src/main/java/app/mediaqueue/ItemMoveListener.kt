package app.mediaqueue

/**
 * Called by [SwipeReorderHelper] during item drag events.
 */
interface ItemMoveListener {
    /**
     * Both positions are binding-adapter positions of the dragged and target rows.
     */
    fun moveItem(fromPosition: Int, toPosition: Int)
}
