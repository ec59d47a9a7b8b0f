/*
 * Asks the hide/unhide use case to hide the current media for the given ad id, finishes the title
 * animation on the main thread, and marks the media hidden only when the result confirms it.
 */
package com.sysabex.gncplay.view.fragment.playernew

import com.sysabex.api.getData
import com.sysabex.gncplay.view.fragment.playernew.component.PlayerTitleSubtitleView
import state.PlayerState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import usecase.HideUnHideAction
import usecase.HideUnHideParams

internal suspend fun PlayerContainerFragment.updateMediaHidden(
    adId: String,
    currentMediaId: String,
) {
    val result = getHideUnHideUseCase.execute(
        HideUnHideParams(
            HideUnHideAction.HIDE,
            adId,
            currentMediaId
        )
    )
    // A missing result counts as false, so the hidden state is left alone.
    val shouldHide = result.getData() ?: false

    // The title animation is finished on the main thread whatever the result was.
    withContext(Dispatchers.Main) {
        updateViews(
            PlayerState.Animation(PlayerTitleSubtitleView.AnimationState.FINISHED)
        )
    }
    if (shouldHide) {
        updateMediaHiddenState(currentMediaId, true)
    }
}
