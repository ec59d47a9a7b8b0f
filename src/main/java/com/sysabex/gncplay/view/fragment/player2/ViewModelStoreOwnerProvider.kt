/*
 * Turns any no-argument function into one that returns a ViewModelStoreOwner by casting the
 * result. A result that is not an owner throws ClassCastException.
 */
package com.sysabex.gncplay.view.fragment.player2

import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreOwnerProvider(
    private val provider: Function0<*>
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = provider.invoke() as ViewModelStoreOwner
}
