package app.reflect

/**
 * A [ReflectProperty1] that is also handled as a [ReflectProperty].
 */
interface MutableProperty1<T, V> : ReflectProperty1<T, V>, ReflectProperty<V>
