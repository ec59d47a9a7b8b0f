/*
 * Invite-link route holding a token; its init sets routeType to 56, unlike InviteRoute's 57.
 */
package route

class InviteLinkRoute(val inviteToken: String) : Route2() {
    init {
        routeType = 56
    }
}
