/*
 * Keeps an OnBackPressedDispatcherOwner in a view tag and looks it up by checking this view first,
 * then each view obtained through androidx.core.viewtree.a_2.a, returning null if none is tagged.
 */
@file:JvmName("B_2")

package androidx.activity

import android.view.View

// Walks up the view hierarchy until a tagged owner is found.
@JvmName("a")
fun View.a(): OnBackPressedDispatcherOwner? = run {
    var currentView: View? = this
    while (currentView != null) {
        (currentView.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner) as? OnBackPressedDispatcherOwner)?.let {
            return@run it
        }
        // A result that is not a View becomes null, which ends the search.
        currentView = androidx.core.viewtree.a_2.a(currentView) as? View
    }
    return@run null
}

@JvmName("b")
fun View.b(onBackPressedDispatcherOwner: OnBackPressedDispatcherOwner) {
    setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, onBackPressedDispatcherOwner)
}
