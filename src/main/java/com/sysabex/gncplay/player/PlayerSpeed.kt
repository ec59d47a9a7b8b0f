/*
 * Pairs a float speed value with a text form, made parcelable by Parcelize.
 */
package com.sysabex.gncplay.player

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PlayerSpeed constructor(val value: Float, val textValue: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }
}
