package com.obsalio

/**
 * A circular region to watch: its id, its centre and its radius in metres.
 */
class ObsalioGeofence(
    val id: String,
    val latitude: Double,
    val longitude: Double,
    val radius: Float,
)

/**
 * Whether a geofence event is entering or leaving a region.
 */
enum class GeofenceEventType(val key: Int) {
    ENTER(1),
    EXIT(2),
}
