/*
 * Describes playback settings rows as a closed set of kinds, each with a string id: a toggle, a
 * toggle with a progress and maximum value, or a clickable entry.
 */
package com.sysabex.gncplay.account.playback

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.ui.text.AnnotatedString

/**
 * Being sealed lets a `when` over items be exhaustive without an else branch.
 */
sealed class SettingsItem(open val id: String) {

    /**
     * Only id and title are required; the rest default.
     */
    data class SwitchItem(
        override val id: String,
        val title: String,
        val subtitle: String? = null,
        val annotatedSubtitle: AnnotatedString? = null,
        val inlineContent: Map<String, InlineTextContent>? = null,
        val isChecked: Boolean = false
    ) : SettingsItem(id)

    data class CrossFadeItem(
        override val id: String,
        val title: String,
        val subtitle: String?,
        val isChecked: Boolean,
        val progress: Float,
        val maxValue: Float
    ) : SettingsItem(id)

    data class ClickableItem(
        override val id: String,
        val title: String,
        val subtitle: String?,
    ) : SettingsItem(id)
}
