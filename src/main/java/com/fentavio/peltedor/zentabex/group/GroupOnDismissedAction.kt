/*
 * Looks up the selected group, records a Dismissed analytics event with its selected story, then
 * calls onDismissed(); when the lookup returns null, neither step runs.
 */
package com.fentavio.peltedor.zentabex.group

import player.model.AnalyticsEvent
import app.screen.GroupItemUtils

internal class GroupOnDismissedAction(
    private val owner: ReelsGroupRecyclerView,
) : Function0<Unit> {
    override fun invoke() {
        GroupItemUtils.getItemOrNull(owner.peltedorGroupItems, owner.selectedPeltedorGroupIndex)?.let { group ->
            owner.peltedorTracker.track(AnalyticsEvent.Dismissed, group, group.selectedStoryItem)
            owner.onDismissed()
        }
    }
}
