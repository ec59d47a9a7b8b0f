/*
 * Immutable row data holding the setting, its display texts and current quality.
 */
package audio.settings

data class AudioSettingsItem(val audioItemType: AudioItemType, val title: String, val subtitle: String, val audioQualityType: AudioQualityType)
