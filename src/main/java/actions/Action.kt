package actions

/**
 *  Simple interface to represent a runnable action.
 */
interface Action {
    /**
     * Not declared fun, so Kotlin lambdas do not convert to it.
     */
    fun execute()
}
