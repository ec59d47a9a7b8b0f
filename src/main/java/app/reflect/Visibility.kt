package app.reflect

/**
 * Visibility of a declaration.
 */
@SinceKotlin("1.1")
enum class Visibility {
    /**
     * Mirrors Kotlin's modifiers; callables report null visibility when unavailable.
     */
    PUBLIC,

    PROTECTED,

    INTERNAL,

    PRIVATE,
}
