/*
 * Wraps the group view's onClosed() as a no-argument Function0 callback.
 */
package com.fentavio.peltedor.zentabex.group

internal class GroupOnClosedAction(
    private val owner: ReelsGroupRecyclerView,
) : Function0<Unit> {
    override fun invoke() {
        owner.onClosed()
    }
}
