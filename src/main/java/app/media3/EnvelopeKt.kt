/*
 * Extension helpers that wrap a FollowState or AvailabilityState in an Envelope.
 */
package app.media3

fun FollowState.toEnvelope(animate: Boolean = false) = Envelope(this, animate)

fun AvailabilityState.toEnvelope(animate: Boolean = false) = Envelope(this, animate)
