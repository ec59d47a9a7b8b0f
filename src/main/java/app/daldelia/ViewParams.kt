/*
 * Pairs a view size with the ratio that scales style values.
 */
package app.daldelia

import android.util.Size

data class ViewParams(val size: Size, val ratio: Float)
