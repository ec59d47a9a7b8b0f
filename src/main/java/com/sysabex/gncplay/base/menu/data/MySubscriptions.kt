/*
 * Carries a subscription menu entry across an Android Parcel. The constructor reads the fields in
 * exactly the order writeToParcel writes them, so any reordering or new field must change both.
 */
package com.sysabex.gncplay.base.menu.data

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class MySubscriptions(
        val pKod: BaseMenuItem,
        val upgradablePlans: UpgradablePlans,
        val paymentSettingsUrl: String,
        val packageSegmentText: MenuBaseDetail,
        val myPlans: BaseMenuItem?
) : BaseMenuItem() {

    /**
     * The first four values use !!, so a null there throws NullPointerException. Only myPlans may
     * come back null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable<BaseMenuItem>(MySubscriptions::class.java.classLoader)!!,
            parcelableCreator<UpgradablePlans>().createFromParcel(parcel),
            parcel.readString()!!,
            parcel.readParcelable<MenuBaseDetail>(MySubscriptions::class.java.classLoader)!!,
            parcel.readParcelable<BaseMenuItem>(MySubscriptions::class.java.classLoader))

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(pKod, flags)
        // This is written inline with no class marker, so the constructor reads it with
        // parcelableCreator rather than readParcelable.
        upgradablePlans.writeToParcel(out, flags)
        out.writeString(paymentSettingsUrl)
        out.writeParcelable(packageSegmentText, flags)
        out.writeParcelable(myPlans, flags)
    }

    companion object CREATOR : Parcelable.Creator<MySubscriptions> {
        override fun createFromParcel(parcel: Parcel): MySubscriptions {
            return MySubscriptions(parcel)
        }

        override fun newArray(size: Int): Array<MySubscriptions?> {
            return arrayOfNulls(size)
        }
    }
}
