/*
 * Invite route holding a token; its init sets routeType to 57, unlike InviteLinkRoute's 56.
 */
package route

class InviteRoute(val inviteToken: String) : Route2() {
    init {
        routeType = 57
    }
}
