package com.sysabex.gncplay.view.fragment.player2

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The lazy owner is only touched inside invoke, never when this object is built.
 */
private class ViewModelStoreProvider(
    private val lazyOwner: Lazy<*>
) : Function0<ViewModelStore> {
    // Resolves the lazily created owner and returns its store
    override fun invoke(): ViewModelStore = (lazyOwner.value as ViewModelStoreOwner).viewModelStore
}
