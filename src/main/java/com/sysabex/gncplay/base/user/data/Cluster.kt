/*
 * Wraps a nullable cluster type string as a Parcelable value whose equality, hash and text form
 * depend only on that string.
 */
package com.sysabex.gncplay.base.user.data

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
class Cluster(val clusterType: String?) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Cluster) return false

        if (clusterType != other.clusterType) return false

        return true
    }

    override fun hashCode(): Int {
        // A null type hashes to 0.
        return clusterType?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Cluster(clusterType=$clusterType)"
    }
}
