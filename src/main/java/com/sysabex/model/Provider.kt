/*
 * Parcelable MediaBase subtype pairing a nullable providerName with a required providerId.
 */
package com.sysabex.model

import android.os.Parcelable
import com.sysabex.model.base.MediaBase
import kotlinx.parcelize.Parcelize

@Parcelize
data class Provider(
    val providerName: String?,
    val providerId: Long
) : MediaBase(), Parcelable
