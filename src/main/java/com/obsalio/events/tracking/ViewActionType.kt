/*
 * Lists the view action kinds; view action events serialize each kind's integer value.
 */
package com.obsalio.events.tracking

enum class ViewActionType(val value: Int) {
    CLICK(0),
    SPIN(1),
    SLIDE(2),
    SCROLL(3),
}
