/*
 * End of a grace period, split into date-time parts plus a Long time value.
 */
package com.sysabex.model

data class GracePeriodEndDate(val milliseconds: Int, val seconds: Int, val hours: Int, val month: Int, val year: Int, val minutes: Int, val day: Int, val time: Long)
