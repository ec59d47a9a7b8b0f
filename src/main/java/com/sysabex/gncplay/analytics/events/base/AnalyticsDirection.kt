/*
 * Lists three fixed directions: song options, player footer and player.
 */
package com.sysabex.gncplay.analytics.events.base

enum class AnalyticsDirection {
    SONG_OPTIONS, PLAYER_FOOTER, PLAYER
}
