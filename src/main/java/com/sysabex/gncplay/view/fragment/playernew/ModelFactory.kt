/*
 * A singleton function that builds a fresh HideUnHideUseCase with a new callback on each call.
 */
package com.sysabex.gncplay.view.fragment.playernew

import usecase.HideUnHideUseCase
import callback.InnerFragmentCallback

internal object ModelFactory : (() -> HideUnHideUseCase) {

    override fun invoke(): HideUnHideUseCase {
        return HideUnHideUseCase(InnerFragmentCallback())
    }
}
