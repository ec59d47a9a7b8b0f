/*
 * Holds a mutable, parcelable PlayerSpeed, starting from PlayerSpeeds.NORMAL, and logs each change
 * made through setSpeed.
 */
package com.sysabex.gncplay.player

import android.os.Parcelable
import android.util.Log
import kotlinx.parcelize.Parcelize
import playerspeed.PlayerSpeeds

@Suppress("kotlin:S6549")
@Parcelize
class PlaybackSpeed(private var speed: PlayerSpeed = PlayerSpeeds.NORMAL) : Parcelable {

    fun setSpeed(playerSpeed: PlayerSpeed) {
        this.speed = playerSpeed
        Log.i("PlaybackSpeed", "speed: $speed")
    }

    fun getSpeed(): PlayerSpeed = speed
    fun getSpeedValue(): Float = getSpeed().value
    /**
     * Only the float values are compared, so any speed whose value equals the shared default's
     * counts as default, whatever its textValue.
     */
    fun isDefault(): Boolean = getSpeed().value == DEFAULT.getSpeed().value

    override fun describeContents(): Int {
        return 0
    }

    @Suppress("kotlin:S6548")
    companion object {
        private val DEFAULT = PlaybackSpeed(PlayerSpeeds.NORMAL)
        fun getDefault() = DEFAULT
    }
}
