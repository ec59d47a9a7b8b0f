/*
 * Defines integer codes for no mood (zero) and five moods, exposed through static getters so Java
 * callers can read them.
 */
package app.mood2

object MoodTypes {
    private const val NONE = 0
    private const val NEUTRAL = 1
    private const val ANGRY = 2
    private const val HAPPY = 3
    private const val SAD = 4
    private const val SURPRISED = 5

    @JvmStatic
    fun getNone(): Int = NONE

    @JvmStatic
    fun getNeutral(): Int = NEUTRAL

    @JvmStatic
    fun getAngry(): Int = ANGRY

    @JvmStatic
    fun getHappy(): Int = HAPPY

    @JvmStatic
    fun getSad(): Int = SAD

    @JvmStatic
    fun getSurprised(): Int = SURPRISED
}
