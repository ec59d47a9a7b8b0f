/*
 * Holds one mutable approval flag, which holders can change in place.
 */
package app.repository

data class ApproveState(var isApproved: Boolean)
