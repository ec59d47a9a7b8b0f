/*
 * Lists follow states, including followed, unfollowed, neutral and loading.
 */
package app.media3

enum class FollowState {

    UNFOLLOWED,
    FOLLOWED,

    NEUTRAL,

    LOADING,

    NONE,
    DISABLED,
    ENABLED
}
