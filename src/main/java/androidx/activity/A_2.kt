/*
 * Stores the given owner on this view under the report_drawn tag.
 */
@file:JvmName("A_2")

package androidx.activity

import android.view.View

@JvmName("a")
fun View.a(fullyDrawnReporterOwner: FullyDrawnReporterOwner) {
    setTag(R.id.report_drawn, fullyDrawnReporterOwner)
}
