package kotlinx.coroutines.channels

/**
 * Combines two elements into a [Pair].
 */
internal object ZipPair : Function2<Any?, Any?, Pair<*, *>> {
    /**
     * Untyped, so one shared instance serves any element types; nulls pass through unchanged.
     */
    override fun invoke(first: Any?, second: Any?): Pair<*, *> = first to second
}
