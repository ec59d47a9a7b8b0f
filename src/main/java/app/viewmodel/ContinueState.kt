package app.viewmodel

/**
 * Enumerates four continue states, and no logic here picks between them.
 */
enum class ContinueState {
    None,
    CantContinue,
    ContinueWithMore,
    ContinueFull
}
