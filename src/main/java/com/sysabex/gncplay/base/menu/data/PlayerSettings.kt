/*
 * Parcels a player settings entry whose four parts are all optional. Three go through
 * writeParcelable, which handles null itself. explicit is written inline behind a 0/1 flag int,
 * and the constructor checks that flag before creating an ExplicitSettings.
 */
package com.sysabex.gncplay.base.menu.data

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class PlayerSettings(
        val playerCache: BaseMenuItem? = null,
        val carMode: BaseMenuItem? = null,
        val crossFade: BaseMenuItem? = null,
        val explicit: ExplicitSettings? = null
) : BaseMenuItem() {

    constructor(parcel: Parcel) : this(
            parcel.readParcelable(PlayerSettings::class.java.classLoader),
            parcel.readParcelable(PlayerSettings::class.java.classLoader),
            parcel.readParcelable(PlayerSettings::class.java.classLoader),
            if (parcel.readInt() == 0) null else parcelableCreator<ExplicitSettings>().createFromParcel(parcel))

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(playerCache, flags)
        out.writeParcelable(carMode, flags)
        out.writeParcelable(crossFade, flags)
        // The flag must come before the body because the reader uses it to decide whether to read
        // any further.
        if (explicit == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            explicit.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<PlayerSettings> {
        override fun createFromParcel(parcel: Parcel): PlayerSettings {
            return PlayerSettings(parcel)
        }

        override fun newArray(size: Int): Array<PlayerSettings?> {
            return arrayOfNulls(size)
        }
    }
}
