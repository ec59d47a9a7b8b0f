/*
 * Groups seven optional audiobook menu sections into one parcelable BaseMenuItem: four are
 * MenuBaseDetail and three are ContainerMenuBaseDetail, all defaulting to null. Equality and
 * hashing are written out by hand over the same seven fields.
 */
package com.sysabex.gncplay.base.menu.data

import kotlinx.parcelize.Parcelize

@Parcelize
data class AudioBookContainers(
    var audioBookLastListened: MenuBaseDetail? = null,
    var audiobookPopularWeekly: MenuBaseDetail? = null,
    var audiobookTop50: MenuBaseDetail? = null,
    var audioBookCategories: MenuBaseDetail? = null,
    var topiaBook1: ContainerMenuBaseDetail? = null,
    var topiaBook2: ContainerMenuBaseDetail? = null,
    var topiaBook3: ContainerMenuBaseDetail? = null
) : BaseMenuItem() {

    /**
     * Compares the sections in declaration order and returns false at the first mismatch, so two
     * instances whose sections are all null are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioBookContainers) return false
        if (audioBookLastListened != other.audioBookLastListened) return false
        if (audiobookPopularWeekly != other.audiobookPopularWeekly) return false
        if (audiobookTop50 != other.audiobookTop50) return false
        if (audioBookCategories != other.audioBookCategories) return false
        if (topiaBook1 != other.topiaBook1) return false
        if (topiaBook2 != other.topiaBook2) return false
        if (topiaBook3 != other.topiaBook3) return false
        return true
    }

    /**
     * Folds the seven sections with multiplier 31 and counts a null section as 0, so instances
     * that are equal here get the same hash.
     */
    override fun hashCode(): Int {
        var result = audioBookLastListened?.hashCode() ?: 0
        result = 31 * result + (audiobookPopularWeekly?.hashCode() ?: 0)
        result = 31 * result + (audiobookTop50?.hashCode() ?: 0)
        result = 31 * result + (audioBookCategories?.hashCode() ?: 0)
        result = 31 * result + (topiaBook1?.hashCode() ?: 0)
        result = 31 * result + (topiaBook2?.hashCode() ?: 0)
        result = 31 * result + (topiaBook3?.hashCode() ?: 0)
        return result
    }
}
