package app.playlist3

/**
 * Moves the first item matched by each action to the front, in the order of the actions;
 * the remaining items keep their order after them.
 */
fun <T> pinToFront(
    resultPlaylist: List<T>,
    pinnedListsActions: List<(T) -> Boolean>
): List<T> {
    val pinned = mutableListOf<T>()
    var rest = resultPlaylist.toMutableList()
    pinnedListsActions.forEach {
        // Each action searches only what is left, so an already pinned item can't be pinned twice,
        // and an action with no match pins nothing. For example, [a, b, c, d] with actions
        // matching c, then a gives [c, a, b, d].
        val movingItem = rest.find(it)
        val index = rest.indexOf(movingItem)
        if (index != -1) {
            pinned.add(movingItem!!)
            rest = rest.toMutableList().apply {
                removeAt(index)
            }
        }
    }
    pinned.addAll(rest)
    return pinned
}

/**
 * Swaps in place; both indices must be in range, and from == to leaves the list unchanged.
 */
fun <T> MutableList<T>.swap(from: Int, to: Int) {
    val temp = this[from]
    this[from] = this[to]
    this[to] = temp
}
