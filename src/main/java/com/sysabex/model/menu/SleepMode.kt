/*
 * Menu item whose timerInfo is a val fixed to an empty list.
 */
package com.sysabex.model.menu

class SleepMode : BaseMenuItem() {
    val timerInfo: List<Int> = listOf()
}
