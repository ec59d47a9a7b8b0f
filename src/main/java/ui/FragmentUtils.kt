package ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.toast.FizyToast
import callback.Callback
import core.VoidResult
import kotlinx.coroutines.launch
import uievent.EventViewModel
import uievent.ShowError
import uievent.ShowSnackbar
import uievent.UiEvent

/**
 * The old home's fragment helpers: its child sections in their containers, and the UI events its host's screens
 * send (the host activity's [EventViewModel]).
 */
object FragmentUtils {

    @JvmStatic
    fun replaceChildFragment(parent: Fragment, containerId: Int, child: Fragment) {
        parent.childFragmentManager.beginTransaction().replace(containerId, child, child.javaClass.name).commit()
    }

    @JvmStatic
    fun removeChildFragment(parent: Fragment, containerId: Int) {
        val child = parent.childFragmentManager.findFragmentById(containerId) ?: return
        parent.childFragmentManager.beginTransaction().remove(child).commit()
    }

    /** Hands [callback] each UI event sent to the host activity's event model while [fragment]'s view lives. */
    @JvmStatic
    fun observeUiEvents(fragment: Fragment, callback: Callback<UiEvent, VoidResult>) {
        val events = ViewModelProvider(fragment.requireActivity())[EventViewModel::class.java].eventFlow
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            events.collect { callback.invoke(it) }
        }
    }

    /** Shows the message an error event carries; other events ask nothing of the screen. */
    @JvmStatic
    fun handleUiEvent(fragment: Fragment, event: UiEvent) {
        when (event) {
            is ShowError -> FizyToast.show(event.msg)
            is ShowSnackbar -> FizyToast.showResource(event.messageRes)
            else -> Unit
        }
    }
}
