package app.profile.edit

/** Maps a list index to the mapper's result for the item at that index. */
private class ListItemMapper(val mapper: (Any?) -> Any, val items: List<Any?>) : (Int) -> Any {

    /** Returns the mapped item at the given index. */
    fun mapItem(index: Int): Any = mapper(items[index])

    /**
     * Lets this be passed as an index function; index must lie within items.
     */
    override fun invoke(index: Int) = mapItem(index)
}
