/*
 * Pairs each audio input kind with a string tag; NONE carries null.
 */
package app.media4

enum class AudioInputType(var type: String?) {
    MICROPHONE("microphone"), NONE(null)
}
