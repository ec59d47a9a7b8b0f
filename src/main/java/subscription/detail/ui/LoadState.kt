/*
 * Four states a load can be in: none, loading, error or success.
 */
package subscription.detail.ui

enum class LoadState {
    NONE,
    LOADING,
    ERROR,
    SUCCESS
}
