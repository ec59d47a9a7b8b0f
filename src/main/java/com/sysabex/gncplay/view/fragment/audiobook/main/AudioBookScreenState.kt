/*
 * Lists the audiobook screen states as singleton objects: idle, loading, error and content.
 */
package com.sysabex.gncplay.view.fragment.audiobook.main

sealed class AudioBookScreenState {
    object IdleState : AudioBookScreenState()
    object LoadingState : AudioBookScreenState()
    object ErrorState : AudioBookScreenState()
    object ContentState : AudioBookScreenState()
}
