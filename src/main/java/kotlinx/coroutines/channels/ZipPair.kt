package kotlinx.coroutines.channels

/**
 * Combines two elements into a [Pair].
 */
internal object ZipPair : Function2<Any?, Any?, Pair<*, *>> {
    /**
     * Untyped, so one shared instance serves any element types; nulls pass through unchanged.
     */
    override fun invoke(p1: Any?, p2: Any?): Pair<*, *> = p1 to p2
}
