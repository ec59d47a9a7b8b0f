package app.reflect

/**
 * Variance of a type argument or type parameter.
 */
@SinceKotlin("1.1")
enum class Variance {
    /**
     * INVARIANT has no modifier; IN and OUT match Kotlin's in and out.
     */
    INVARIANT,

    IN,

    OUT
}
