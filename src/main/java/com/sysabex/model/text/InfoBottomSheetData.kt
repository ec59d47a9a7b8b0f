/*
 * Holds a title, text lines and an assistant-button flag; Keep retains the class during code
 * shrinking.
 */
package com.sysabex.model.text

import androidx.annotation.Keep

@Keep
data class InfoBottomSheetData(
    val title: String = "",
    val texts: List<String> = listOf(),
    val assistantButton: Boolean = false
)
