package app.reflect

import Gg.a_2

/**
 * Represents a property read without a receiver.
 */
interface ReflectProperty0<out V> : ReflectProperty<V>, a_2<V> {
    /**
     * Returns the current value of the property.
     */
    fun get(): V

    /**
     * The getter of this property.
     */
    val getter: PropertyGetter0<V>

    /**
     * Returns the delegate instance for this property, or `null` if there is none.
     */
    @SinceKotlin("1.1")
    val delegate: Any?

    /**
     * Getter accessor of a property read without a receiver.
     */
    interface PropertyGetter0<out V> : ReflectProperty.PropertyAccessor<V>, a_2<V>
}
