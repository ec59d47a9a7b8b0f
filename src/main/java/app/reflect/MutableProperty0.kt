package app.reflect

/**
 * A [ReflectProperty0] that is also handled as a [ReflectProperty].
 */
interface MutableProperty0<V> : ReflectProperty0<V>, ReflectProperty<V>
