package com.sysabex.gncplay.view.fragment.screens

import android.view.View
import android.view.ViewGroup
import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Test support: the texts a Compose screen shows (its semantics' Text values), in drawing order; [click] taps the
 * clickable element that shows a text (its click action, as a tap runs it), [clickTagged] the one marked with a test tag.
 */
object ComposeTexts {

    fun of(root: View): List<String> {
        val compose = find(root) ?: return emptyList()
        val out = mutableListOf<String>()
        collect(compose.semanticsOwner.unmergedRootSemanticsNode, out)
        return out
    }

    /**
     * Runs what the next frame would run for a Compose screen whose state changed after its first composition, then
     * returns [of]: the main thread's Compose dispatcher (see [wakeUiDispatcher]), the state changes, the layout
     * (measure/layout, which Robolectric does not draw; a lazy list composes the items added after its first layout
     * only then).
     */
    fun laidOut(root: View): List<String> {
        wakeUiDispatcher()
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idle()
        find(root)?.measureAndLayoutForTest()
        return of(root)
    }

    /**
     * Compose's main-thread dispatcher (AndroidUiDispatcher, one per thread, so shared by the tests of a JVM) keeps
     * "already scheduled" flags; when an earlier test ended with its dispatch message still queued, Robolectric drops
     * that message and the flags stay set: nothing dispatched on the main thread runs again (recompositions, state
     * collection). This clears the flags and dispatches once, so the queued work runs.
     */
    fun wakeUiDispatcher() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
            AndroidUiDispatcher::class.java.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(dispatcher, false)
        }
        dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun click(root: View, text: String) {
        val compose = find(root) ?: throw NoSuchElementException("no Compose view")
        val node = clickable(compose.semanticsOwner.rootSemanticsNode, text)
            ?: throw NoSuchElementException("nothing clickable shows \"$text\": ${of(root)}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Taps the clickable element marked with [tag] (its Modifier.testTag), as a tap runs it. */
    fun clickTagged(root: View, tag: String) {
        val compose = find(root) ?: throw NoSuchElementException("no Compose view")
        val node = tagged(compose.semanticsOwner.unmergedRootSemanticsNode, tag)
            ?: throw NoSuchElementException("nothing clickable is tagged \"$tag\": ${of(root)}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun tagged(node: SemanticsNode, tag: String): SemanticsNode? {
        if (node.config.getOrNull(SemanticsProperties.TestTag) == tag && SemanticsActions.OnClick in node.config) return node
        node.children.forEach { child -> tagged(child, tag)?.let { return it } }
        return null
    }

    private fun clickable(node: SemanticsNode, text: String): SemanticsNode? {
        node.children.forEach { child -> clickable(child, text)?.let { return it } }
        val shows = node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
        return node.takeIf { shows && SemanticsActions.OnClick in node.config }
    }

    private fun find(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out.add(it.text) }
        node.children.forEach { collect(it, out) }
    }
}
