/*
 * Maps integer codes 0 to 3 to follow states; any other value, such as 5 or -1, gives NONE.
 */
package app.media3

fun Int.toFollowState(): FollowState {
    return when (this) {
        0 -> FollowState.UNFOLLOWED
        1 -> FollowState.FOLLOWED
        2 -> FollowState.NEUTRAL
        3 -> FollowState.LOADING
        else -> FollowState.NONE
    }
}
