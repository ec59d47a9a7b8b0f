/*
 * Binds a member to a kick callback, giving a no-argument action that passes it.
 */
package subscription.detail.ui

import com.sysabex.gncplay.account.subscriptions.detail.PlanMember

internal class KickMemberAction(
  private val onKick: (PlanMember) -> Unit,
  private val member: PlanMember
) : () -> Unit {
  override fun invoke() {
    onKick(member)
  }
}
