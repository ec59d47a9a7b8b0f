package app.profile.edit

/** Maps a list index to the mapper's possibly null result for the item at that index. */
private class NullableListItemMapper(val mapper: (Any?) -> Any?, val items: List<Any?>) :
    (Int) -> Any? {

    /** Returns the mapped item at the given index. */
    fun mapItemOrNull(index: Int): Any? = mapper(items[index])

    /**
     * Same as mapItemOrNull; a null result passes through, and index must be within items.
     */
    override fun invoke(index: Int) = mapItemOrNull(index)
}
