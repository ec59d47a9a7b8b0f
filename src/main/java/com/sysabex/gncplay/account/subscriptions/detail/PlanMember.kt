/*
 * Parcelable record of one plan member; each field defaults to zero, empty text or NONE, so it
 * builds with no arguments.
 */
package com.sysabex.gncplay.account.subscriptions.detail

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PlanMember(
    val id: Long = 0L,
    val userId: Long = 0L,
    val title: String = "",
    val subtitle: String = "",
    val profileImage: String = "",
    val status: PlanMemberStatus = PlanMemberStatus.NONE,
) : Parcelable
