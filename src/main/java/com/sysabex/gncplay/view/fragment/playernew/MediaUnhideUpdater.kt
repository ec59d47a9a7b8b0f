/*
 * Requests unhiding of the current media and, only when the use case returns true, clears its
 * hidden state on the fragment.
 */
package com.sysabex.gncplay.view.fragment.playernew

import com.sysabex.api.getData
import usecase.HideUnHideAction
import usecase.HideUnHideParams

internal suspend fun PlayerContainerFragment.unhideMedia(
    adId: String?,
    currentMediaId: String?,
) {
    val result = getHideUnHideUseCase.execute(
        HideUnHideParams(
            HideUnHideAction.UN_HIDE,
            adId!!,
            currentMediaId!!
        )
    )
    // A null or false result leaves the state unchanged.
    if (result.getData() == true) {
        updateMediaHiddenState(currentMediaId, false)
    }
}
