/*
 * Holds a title, an optional subtitle and a Gravity value. Both texts default to empty and gravity
 * defaults to START.
 */
package app.media.ui

import android.view.Gravity

data class TitleSubtitle(val title: String = "", val subTitle: String? = "", val gravity: Int = Gravity.START)
