package app.reflect

/**
 * Introspection for a property.
 */
interface ReflectProperty<out V> : ReflectCallable<V> {
    /**
     * Returns `true` if this property is `lateinit`.
     */
    val isLateinit: Boolean

    /**
     * Returns `true` if this property is `const`.
     */
    val isConst: Boolean

    /**
     * Common supertype for the accessor objects of the property.
     */
    interface PropertyAccessor<out V> : ReflectFunction<V>
}
