package app.reflect

import sg.h_2

/**
 * Introspection for a function.
 */
interface ReflectFunction<out R> : ReflectCallable<R>, h_2<R> {

    /**
     * @return `true` if this function is `suspend fun`
     */
    override val isSuspend: kotlin.Boolean

    /**
     * @return `true` if this function is `inline fun`
     */
    val isInline: kotlin.Boolean

    /**
     * @return `true` if this function is `external fun`
     */
    val isExternal: kotlin.Boolean

    /**
     * @return `true` if this function is `operator fun`
     */
    val isOperator: kotlin.Boolean

    /**
     * @return `true` if this function is `infix fun`
     */
    val isInfix: kotlin.Boolean

}
