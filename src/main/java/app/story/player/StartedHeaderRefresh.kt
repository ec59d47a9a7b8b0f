/*
 * Refreshes the header view of the group view's header layout.
 */
package app.story.player

import kotlin.jvm.internal.Lambda

internal class StartedHeaderRefresh(
    private val groupView: DaldeLiaView2
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        val view = groupView
        // In any state other than Started, the call does nothing.
        if (view.state == DaldeLiaView2.ViewState.Started) {
            DaldeLiaView2.headerLayout(view).headerView.refresh()
        }
    }
}
