/*
 * Parcelable menu detail whose two nullable fields are themselves details, for sound quality and
 * offline quality.
 */
package com.sysabex.model.menu

import kotlinx.android.parcel.Parcelize

@Parcelize
data class SoundSettings (
    var soundQuality: MenuBaseDetail?,
    var offlineQuality: MenuBaseDetail?
): MenuBaseDetail()
