package app.reflect

/**
 * Common introspection for functions and properties.
 *
 * @param R return type of the callable
 */
interface ReflectCallable<out R> : Annotated {

    /**
     * Parameters of this callable.
     */
    val parameters: List<Any>

    /**
     * Visibility of this callable, or `null` if it is not available.
     */
    val visibility: Visibility?

    /**
     * @return `true` if this callable is `open`.
     */
    val isOpen: Boolean

    /**
     * @return `true` if this callable is `abstract`.
     */
    val isAbstract: Boolean

    /**
     * @return `true` if this callable is a `suspend` function.
     */
    val isSuspend: Boolean

    /**
     * @return `true` if this callable is `final`.
     */
    val isFinal: Boolean

    /**
     * Returns the type of this callable.
     */
    val returnType: ReflectType

    /**
     * Type parameters of this callable.
     */
    val typeParameters: List<Any>

    /**
     * Invokes this callable with the specified list of arguments.
     */
    fun call(vararg args: Any?): R

    /**
     * Invokes this callable with the specified map from parameters to values.
     */
    fun callBy(args: Map<Any, Any?>): R
}
