/*
 * Ad kinds, and @Keep stops shrinking from removing or renaming them.
 */
package com.sysabex.gncplay.kotlin

import androidx.annotation.Keep

@Keep
enum class FAdType {
    NONE,
    NORMAL,
    RADIO
}
