/*
 * Pairs a nullable menu key with a nullable active flag as a deprecated Parcelable, compared and
 * hashed by both fields.
 */
package com.sysabex.gncplay.base.menu.data

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
@Deprecated(message = "replace with different models")
data class BasicMenuItem(var menuKey: String?, var isActive: Boolean?) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BasicMenuItem) return false
        if (menuKey != other.menuKey) return false
        return isActive == other.isActive
    }

    /**
     * A null field adds 0; for example, a null key with isActive false gives 31*0 + 1237 = 1237.
     */
    override fun hashCode(): Int {
        return 31 * (menuKey?.hashCode() ?: 0) + (isActive?.hashCode() ?: 0)
    }
}
