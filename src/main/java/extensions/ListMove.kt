package extensions

/**
 * Moves the element at [fromIndex] to [toIndex]; the elements between shift by one (a drag in a reorderable list).
 */
fun <T> MutableList<T>.move(fromIndex: Int, toIndex: Int) {
    if (fromIndex == toIndex) return
    add(toIndex, removeAt(fromIndex))
}
