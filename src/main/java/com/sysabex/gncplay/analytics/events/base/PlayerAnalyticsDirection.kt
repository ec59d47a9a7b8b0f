/*
 * Names five player screens and modes as fixed constants for analytics.
 */
package com.sysabex.gncplay.analytics.events.base

enum class PlayerAnalyticsDirection {
    MAXI_PLAYER,
    PLAYER_CURRENT_LIST,
    MINI_PLAYER,
    CAR_MODE,
    VIDEO_FULL_SCREEN
}
