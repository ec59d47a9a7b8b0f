package com.sysabex.gncplay.view.fragment.screens

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/** Test support: the texts a Compose screen shows (its semantics' Text values), in drawing order. */
object ComposeTexts {

    fun of(root: View): List<String> {
        val compose = find(root) ?: return emptyList()
        val out = mutableListOf<String>()
        collect(compose.semanticsOwner.unmergedRootSemanticsNode, out)
        return out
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
