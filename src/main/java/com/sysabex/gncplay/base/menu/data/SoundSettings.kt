/*
 * Parcelable detail holding nullable sound and offline quality entries, both private and mutable.
 */
package com.sysabex.gncplay.base.menu.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SoundSettings(
    private var soundQuality: MenuBaseDetail?, private var offlineQuality: MenuBaseDetail?
): MenuBaseDetail(), Parcelable
