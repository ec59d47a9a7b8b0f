/*
 * Converts the raw offline, listen and Wi-Fi listen quality strings of UserSettings into
 * AudioQualityType; only the exact string "HQ" yields HIGH, and "LQ" or a null settings object
 * yields LOW.
 */
package audio.settings

import com.sysabex.gncplay.base.user.data.UserSettings

// Unknown or missing values fall back to LOW.
internal fun songOfflineQualityType(settings: UserSettings?): AudioQualityType {
    return when (settings?.songOfflineQuality) {
        "LQ" -> AudioQualityType.LOW
        "HQ" -> AudioQualityType.HIGH
        else -> AudioQualityType.LOW
    }
}

internal fun songListenQualityType(settings: UserSettings?): AudioQualityType {
    // Same mapping applied to songListenQuality, so "hq" in lower case gives LOW.
    return when (settings?.songListenQuality) {
        "LQ" -> AudioQualityType.LOW
        "HQ" -> AudioQualityType.HIGH
        else -> AudioQualityType.LOW
    }
}

internal fun songListenWifiQualityType(settings: UserSettings?): AudioQualityType {
    return when (settings?.songListenWifiQuality) {
        "LQ" -> AudioQualityType.LOW
        "HQ" -> AudioQualityType.HIGH
        else -> AudioQualityType.LOW
    }
}
