package com.sysabex.gncplay.view.fragment.screens

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/**
 * Test support: the texts a Compose screen shows (its semantics' Text values), in drawing order; [click] taps the
 * clickable element that shows a text (its click action, as a tap runs it).
 */
object ComposeTexts {

    fun of(root: View): List<String> {
        val compose = find(root) ?: return emptyList()
        val out = mutableListOf<String>()
        collect(compose.semanticsOwner.unmergedRootSemanticsNode, out)
        return out
    }

    fun click(root: View, text: String) {
        val compose = find(root) ?: throw NoSuchElementException("no Compose view")
        val node = clickable(compose.semanticsOwner.rootSemanticsNode, text)
            ?: throw NoSuchElementException("nothing clickable shows \"$text\": ${of(root)}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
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
