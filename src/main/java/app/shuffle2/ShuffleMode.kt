package app.shuffle2

/**
 * Contains all shuffle modes available in the application
 */
enum class ShuffleMode {
    /**
     * ShuffleSelector uses FORCE when the force shuffle capability is on, otherwise NORMAL.
     */
    NORMAL, FORCE
}
