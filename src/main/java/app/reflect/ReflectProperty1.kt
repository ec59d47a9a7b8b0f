package app.reflect

import Gg.l_2

/**
 * Represents a property read from one receiver.
 */
interface ReflectProperty1<T, out V> : ReflectProperty<V>, l_2<T, V> {
    /**
     * Returns the value of this property for the given receiver.
     */
    fun get(receiver: T): V

    /**
     * The getter of this property, taking the receiver as its parameter.
     */
    val getter: PropertyGetter1<T, V>

    /**
     * Getter accessor of a property read from one receiver.
     */
    interface PropertyGetter1<T, out V> : ReflectProperty.PropertyAccessor<V>, l_2<T, V>
}
