/*
 * Lists the kinds of upsell the app distinguishes, one constant per context.
 */
package com.sysabex.gncplay.util

enum class UpsellType {
    GENERAL, VIDEO, RADIO, OFFLINE, LANSAFEN, PLAYER_CURRENT_LIST, VIDEOCAST
}
