package com.fentavio.peltedor

import androidx.annotation.Keep

/**
 * Size of a group icon in the stories bar; iconSize is in dp.
 */
@Keep
enum class DaldeLiaSize(internal val iconSize: Int) {
    Small(56),
    Large(80),
}
