/*
 * Fixed speed constants, each pairing a playback multiplier with a display label that uses a
 * decimal comma and a trailing "x", which SpeedOption strips.
 */
package playerspeed

import com.sysabex.gncplay.player.PlayerSpeed

object PlayerSpeeds {
    val HALF = PlayerSpeed(0.5f, "0,5x")
    val THREE_QUARTERS = PlayerSpeed(0.75f, "0,75x")
    val NORMAL = PlayerSpeed(1f, "1x")
    val ONE_AND_QUARTER = PlayerSpeed(1.25f, "1,25x")
    val ONE_AND_HALF = PlayerSpeed(1.5f, "1,5x")
    val ONE_AND_THREE_QUARTERS = PlayerSpeed(1.75f, "1,75x")
    val DOUBLE = PlayerSpeed(2f, "2x")
    val TWO_AND_QUARTER = PlayerSpeed(2.25f, "2,25x")
    val TWO_AND_HALF = PlayerSpeed(2.5f, "2,5x")
    val TWO_AND_THREE_QUARTERS = PlayerSpeed(2.75f, "2,75x")
    val TRIPLE = PlayerSpeed(3f, "3x")
}
