/*
 * Holds a user's playback and download preferences as a Parcelable. The three quality values are
 * stored privately as nullable strings. Computed properties read them and fall back to LQ when a
 * value is null or empty, while the setters overwrite the raw value. Equality, hash and toString
 * use the raw stored values rather than the fallbacks. So a settings object with an empty quality
 * and one holding "LQ" report the same quality but are not equal.
 */
package com.sysabex.gncplay.base.user.data

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
class UserSettings(private val agent: String = "",
                   private var songListenQualityValue: String? = "",
                   private var songOfflineQualityValue: String? = "",
                   var songOfflineForOnlyWifi: Boolean = false,
                   var episodeOnlySoundListen:Boolean = false,
                   var episodeOnlySoundDownload:Boolean = false,
                   private var songListenWifiQualityValue:String?="",
                   var hideExplicitContent:Boolean = false
): Parcelable {
    companion object {
        const val LQ_QAULITY = "LQ"
        const val HQ_QAULITY = "HQ"
    }

    /**
     * Null and empty both resolve to LQ_QAULITY: a stored "HQ" yields "HQ", and a stored "" yields
     * "LQ". The !! cannot throw because the check has just shown the value is non-null.
     */
    val songListenQuality: String get() = if (songListenQualityValue?.isNotEmpty() == true) songListenQualityValue!! else LQ_QAULITY
    val songListenWifiQuality: String get() = if (songListenWifiQualityValue?.isNotEmpty() == true) songListenWifiQualityValue!! else LQ_QAULITY
    val songOfflineQuality: String get() = if (songOfflineQualityValue?.isNotEmpty() == true) songOfflineQualityValue!! else LQ_QAULITY

    /**
     * Accepts any string, including an empty one, which then reads back as LQ through
     * songListenQuality.
     */
    fun setSongListenQuality(quality: String){
        songListenQualityValue = quality
    }

    fun setSongListenWifiQuality(quality: String){
        songListenWifiQualityValue = quality
    }

    fun setSongOfflineQuality(quality: String){
        songOfflineQualityValue = quality
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserSettings) return false

        if (agent != other.agent) return false
        if (songListenQualityValue != other.songListenQualityValue) return false
        if (songOfflineQualityValue != other.songOfflineQualityValue) return false
        if (songOfflineForOnlyWifi != other.songOfflineForOnlyWifi) return false
        if (episodeOnlySoundListen !=other.episodeOnlySoundListen) return false
        if (episodeOnlySoundDownload !=other.episodeOnlySoundDownload) return false
        if(songListenWifiQualityValue!=other.songListenWifiQualityValue) return false
        if(hideExplicitContent!=other.hideExplicitContent )return false

        return true
    }

    override fun hashCode(): Int {
        var result = agent.hashCode()
        result = 31 * result + (songListenQualityValue?.hashCode() ?: 0)
        result = 31 * result + (songOfflineQualityValue?.hashCode() ?: 0)
        result = 31 * result + songOfflineForOnlyWifi.hashCode()
        result = 31 * result + episodeOnlySoundListen.hashCode()
        result = 31 * result + episodeOnlySoundDownload.hashCode()
        // On a nullable String, hashCode() is Kotlin's null-safe extension and gives 0 for null,
        // the same as the ?: 0 form used above.
        result = 31 * result + songListenWifiQualityValue.hashCode()
        result = 31 * result + hideExplicitContent.hashCode()
        return result
    }

    override fun toString(): String {
        // Prints the raw stored values under the shorter property names, so an empty quality shows
        // as blank rather than as LQ.
        return "UserSettings(" +
                "agent=$agent, " +
                "songListenQuality=$songListenQualityValue, " +
                "songOfflineQuality=$songOfflineQualityValue, " +
                "songOfflineForOnlyWifi=$songOfflineForOnlyWifi" +
                ", episodeOnlySoundListen=$episodeOnlySoundListen" +
                ", episodeOnlySoundDownload=$episodeOnlySoundDownload" +
                ", songListenWifiQuality=$songListenWifiQualityValue"  +
                ", hideExplicitContent=$hideExplicitContent" +
                ")"
    }

}
