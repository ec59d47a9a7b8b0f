package com.sysabex.gncplay.view.fragment.screens

import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * Test support for screens drawn with Android views (Compose screens: [ComposeTexts]): the layout at a phone's size
 * (Robolectric does not lay out), the texts the views show in drawing order, the first list, a view found by a test,
 * a tap on the view that shows a text. Import the members (`import ...screens.ViewTexts.texts`).
 */
object ViewTexts {

    /**
     * Measures and lays out [view] at 1080 x 1920: measured EXACTLY at that size, or with [exactly] false measured with
     * the plain numbers (1080, 1920) as specs (unspecified: the views take the size their content needs).
     */
    fun layOut(view: View, exactly: Boolean = true) {
        if (exactly) {
            view.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        } else {
            view.measure(1080, 1920)
        }
        view.layout(0, 0, 1080, 1920)
    }

    fun texts(view: View): List<String> = textViews(view).map { it.text.toString() }

    fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun recycler(view: View): RecyclerView? = find(view) { it is RecyclerView } as RecyclerView?

    /** The first view (depth first, in drawing order) [test] holds for. */
    fun find(view: View, test: (View) -> Boolean): View? {
        if (test(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
        return null
    }

    /** Taps where [root] shows [text] (the nearest view around the text that takes clicks), as a finger would. */
    fun click(root: View, text: String) {
        var view: View? = find(root) { it is TextView && it.text.toString() == text }
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        assertTrue("$text in ${texts(root)}", view != null)
        view!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
