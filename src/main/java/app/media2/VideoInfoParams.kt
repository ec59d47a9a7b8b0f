/*
 * Mutable holder for one id string, with data-class equality.
 */
package app.media2

data class VideoInfoParams(var id: String)
