/*
 * Carries a share URL and localized share text across a Parcel; as a data class, its equality,
 * hashing and toString come from the two constructor properties.
 */
package com.sysabex.gncplay.base.menu.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class InviteFriendPage(
    val inviteFriendShareUrl: String? = "",
    val shareText: MultiLangValues? = null
) : BaseMenuItem(), Parcelable {

    /**
     * Reads in write order. readString may yield null, which the nullable type accepts, and the
     * defaults apply only to direct construction.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(InviteFriendPage::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(inviteFriendShareUrl)
        parcel.writeParcelable(shareText, flags)
    }

    companion object CREATOR : Parcelable.Creator<InviteFriendPage> {
        override fun createFromParcel(parcel: Parcel): InviteFriendPage {
            return InviteFriendPage(parcel)
        }

        override fun newArray(size: Int): Array<InviteFriendPage?> {
            return arrayOfNulls(size)
        }
    }
}
