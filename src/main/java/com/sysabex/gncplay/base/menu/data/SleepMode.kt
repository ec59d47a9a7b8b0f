/*
 * Menu item with a timer list initialized empty, and unlike its siblings it is not parcelable.
 */
package com.sysabex.gncplay.base.menu.data

class SleepMode : BaseMenuItem() {
    val timerInfo: List<Int> = emptyList()
}
