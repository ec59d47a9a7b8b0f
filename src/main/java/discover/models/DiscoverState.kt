/*
 * Screen state: idle, dismissed, or showing a category that can be reassigned.
 */
package discover.models

sealed interface DiscoverState {
    object IdleState : DiscoverState

    class CategoryState(var categoryType: CategoryType) : DiscoverState

    object DismissedState : DiscoverState
}
