/*
 * Lists the notification permission states, each carrying a string type equal to its own name.
 */
package com.obsalio.data

enum class NotificationPermissionStatus(val type: String) {
    BLOCKED("BLOCKED"),
    DENIED("DENIED"),
    GRANTED("GRANTED"),
    NOT_DETERMINED("NOT_DETERMINED"),
}
