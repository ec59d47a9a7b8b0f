/*
 * The two quality levels that any audio setting can hold.
 */
package audio.settings

enum class AudioQualityType {
    LOW, HIGH
}
