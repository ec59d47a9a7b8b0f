/*
 * Supplies the CreationExtras for building a ViewModel, as a function object that can go wherever
 * an extras-producer lambda is expected. It prefers the caller's producer, then the owner's
 * default extras, then an empty set.
 */
package com.sysabex.gncplay.view.fragment.player2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // Önce verilen üreticiden gelen extras kullanılır
        val extrasFromProducer = extrasProducer?.invoke()
        if (extrasFromProducer != null) {
            return extrasFromProducer
        }

        // The lazy owner is only read when the producer is absent or returns null.
        val ownerObj = owner.value
        return if (ownerObj is HasDefaultViewModelProviderFactory) {
            // Sahibin varsayılan extras'ı döner
            ownerObj.defaultViewModelCreationExtras
        } else {
            // Sahip varsayılan factory sunmuyorsa boş extras dön
            CreationExtras.Empty
        }
    }
}
